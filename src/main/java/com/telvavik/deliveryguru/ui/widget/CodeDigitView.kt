/*
 * One digit box whose cursor is drawn only through the activated state, so its background needs an
 * activated-state drawable to show anything.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One digit box of PhoneCodeView; the box the next digit goes to shows the cursor (activated state of its background). */
class CodeDigitView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setCursorEnabled(enabled: Boolean) {
        isActivated = enabled
    }
}
