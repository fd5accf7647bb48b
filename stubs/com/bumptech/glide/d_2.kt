// Stand-in for the view helpers R8 merged under this name in Glide's package: D = androidx.viewbinding's
// ViewBindings.findChildViewById (same search: the root's children, not the root itself), L0 = TextViewCompat.setTextAppearance.
package com.bumptech.glide

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat

object d_2 {
    @JvmStatic
    fun <T : View> D(rootView: View, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            rootView.getChildAt(i).findViewById<T>(id)?.let { return it }
        }
        return null
    }

    @JvmStatic
    fun L0(textView: TextView, resId: Int) = TextViewCompat.setTextAppearance(textView, resId)

    // menu: d = the line height of a text appearance (android:lineHeight) as a span over [start, end), when set
    @JvmStatic
    fun d(text: android.text.Spannable, textAppearance: Int, start: Int, end: Int) {
        val attrs = locator.ServiceLocator.getApp().obtainStyledAttributes(textAppearance, intArrayOf(android.R.attr.lineHeight))
        val lineHeight = attrs.getDimensionPixelSize(0, 0)
        attrs.recycle()
        if (lineHeight > 0) text.setSpan(android.text.style.LineHeightSpan.Standard(lineHeight), start, end, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    // merged: X0 = ViewCompat.setOnApplyWindowInsetsListener (BannerDialog's button row)
    @JvmStatic
    fun X0(view: android.view.View, listener: androidx.core.view.OnApplyWindowInsetsListener?) =
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, listener)

    // lines: B0 = kotlin's listOf(one element), which R8 merged here
    @JvmStatic
    fun <T> B0(element: T): List<T> = listOf(element)
}
