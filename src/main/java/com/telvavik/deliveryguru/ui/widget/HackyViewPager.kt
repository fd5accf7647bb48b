/*
 * A ViewPager whose touch interception catches an IllegalArgumentException from the base class. It
 * then reports the event as not intercepted, so the touched page keeps receiving it.
 */
package com.telvavik.deliveryguru.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** The photo pager: a ViewPager that ignores the pointer-index errors zoomable pages cause on multi-touch. */
class HackyViewPager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
