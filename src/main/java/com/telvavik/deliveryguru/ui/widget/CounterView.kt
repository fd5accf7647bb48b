package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The count of an item already in the cart. */
class CounterView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    // The count as text (animate is accepted for the callers; the text changes at once)
    fun setValue(value: String, animate: Boolean) {
        text = value
    }

    /**
     * Same immediate change as setValue. Because of the Boolean second argument, it does not
     * replace TextView's own setText overloads.
     */
    fun setText(value: String, animate: Boolean) = setValue(value, animate)
}
