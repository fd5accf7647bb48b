package com.telvavik.deliveryguru.ui.widget.styles

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text in the app's text styles. */
class StyledTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
