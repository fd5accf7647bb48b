/*
 * Pads one view per instance and returns the insets unconsumed, so child views still receive them.
 */
package com.telvavik.deliveryguru.utils

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Keeps a view above the navigation bar: its bottom padding grows by the system bars' bottom inset. */
class LayoutDecorator : OnApplyWindowInsetsListener {
    /**
     * -1 means not yet captured, and the first call saves the layout's own bottom padding. For
     * example, padding 16 with an inset of 48 gives 64, and a later inset of 0 gives 16 again.
     */
    private var basePadding = -1

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (basePadding < 0) basePadding = v.paddingBottom
        val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, basePadding + bottom)
        return insets
    }
}
