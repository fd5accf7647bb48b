/*
 * An edit text that records the text colour it has just after construction, so a caller that
 * recolours it can restore that colour.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The sign-in code field of the SMS mode; defaultTextColor is its colour without an error. */
class CodeEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    val defaultTextColor: Int = currentTextColor
}
