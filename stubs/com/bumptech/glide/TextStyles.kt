// The menu texts' line-height helper (in Glide's package): the line height of a text appearance
// (android:lineHeight) as a span over [start, end), when the appearance sets one.
package com.bumptech.glide

object TextStyles {
    @JvmStatic
    fun setLineHeight(text: android.text.Spannable, textAppearance: Int, start: Int, end: Int) {
        val attrs = locator.ServiceLocator.getApp().obtainStyledAttributes(textAppearance, intArrayOf(android.R.attr.lineHeight))
        val lineHeight = attrs.getDimensionPixelSize(0, 0)
        attrs.recycle()
        if (lineHeight > 0) text.setSpan(android.text.style.LineHeightSpan.Standard(lineHeight), start, end, android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}
