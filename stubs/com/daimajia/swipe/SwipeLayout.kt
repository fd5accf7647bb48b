// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe, not on Maven Central): a plain FrameLayout holding
// the row and its swipe-revealed actions.
package com.daimajia.swipe

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SwipeLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    // A row whose last child (the surface) slides left to show the first child (the buttons behind it)
    var onOpen: ((SwipeLayout) -> Unit)? = null
    var isOpen = false
        private set
    private var downX = 0f

    /**
     * Jumps the surface by the first child's width with no animation; the library's open() slides
     * it smoothly.
     */
    fun open() {
        val surface = getChildAt(childCount - 1) ?: return
        surface.translationX = -(getChildAt(0)?.width ?: 0).toFloat()
        isOpen = true
        onOpen?.invoke(this)
    }

    fun close() {
        getChildAt(childCount - 1)?.translationX = 0f
        isOpen = false
    }

    override fun onInterceptTouchEvent(ev: android.view.MotionEvent): Boolean {
        when (ev.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN -> downX = ev.x
            android.view.MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val slop = android.view.ViewConfiguration.get(context).scaledTouchSlop
                if (dx < -slop && !isOpen) { open(); return true }
                if (dx > slop && isOpen) { close(); return true }
            }
        }
        return false
    }
}
