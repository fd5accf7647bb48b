/*
 * Draws a centred row of page dots, with the current dot dark and the others light, and once
 * attached it follows a ViewPager2's selected page. Setting count or current redraws the view.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Page dots of a pager: one dot per page, the current one filled. */
class CirclePageIndicator(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 3 * resources.displayMetrics.density
    var count = 0
        set(value) { field = value; invalidate() }
    var current = 0
        set(value) { field = value; invalidate() }

    override fun onDraw(canvas: Canvas) {
        // Dot centres are 4 radii apart, and the row is centred. For example, 3 dots at a 3 dp
        // radius span 24 dp between the outer centres, so the first dot sits 12 dp left of the
        // middle. With count 0 nothing is drawn.
        val step = radius * 4
        var x = (width - step * (count - 1)) / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += step
        }
    }

    // One dot per page of pager, the current page's filled (style: dots of one size)
    fun attachToPager(pager: androidx.viewpager2.widget.ViewPager2, count: Int, style: indicator.NoScaleIndicator) {
        this.count = count
        current = pager.currentItem
        // Each page selection, by swipe or by code, moves the filled dot through the current
        // setter.
        pager.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                current = position
            }
        })
    }

    // The page count as the menu's active orders set it
    @JvmName("updateCount")
    fun setCount(count: Int) {
        // The property setter also redraws. @JvmName gives this function the Java name
        // updateCount, which keeps it apart from the count property's own generated setCount.
        this.count = count
    }
}
