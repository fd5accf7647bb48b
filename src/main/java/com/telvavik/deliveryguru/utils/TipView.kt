/*
 * The tip's views live in root and layout between show and dismiss. After dismiss, update does
 * nothing.
 */
package com.telvavik.deliveryguru.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DrawableRes

/**
 * A tip shown over the screen just below its anchor view: a text, and an icon button (iconRes 0 = none) that closes it.
 * show() places it on the anchor's next pre-draw (ViewPreDrawListener), which also fills root and layout.
 */
class TipView(val anchorView: View, val activity: Activity, val text: CharSequence, @DrawableRes val iconRes: Int = 0) {
    /** Scratch array for screen positions. */
    val location = IntArray(2)
    var root: FrameLayout? = null
    var layout: LinearLayout? = null

    fun show() {
        anchorView.viewTreeObserver.addOnPreDrawListener(ViewPreDrawListener(this, 0))
    }

    fun dismiss() {
        // Detaches the tip from whatever parent holds it. A second call does nothing, because root
        // is already null.
        root?.let { (it.parent as? ViewGroup)?.removeView(it) }
        root = null
        layout = null
    }

    /** Moves a shown tip back below its anchor, after the anchor has moved. */
    fun update() {
        val tip = root ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // location is reused for both reads, so the anchor's top is saved before the content
        // view's position overwrites it.
        anchorView.getLocationOnScreen(location)
        val anchorTop = location[1]
        content.getLocationOnScreen(location)
        val lp = tip.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is the anchor's bottom measured from the content view's top. For example, an
        // anchor top of 400, height 100 and content top 80 give 420.
        lp.topMargin = anchorTop - location[1] + anchorView.height
        // Setting layoutParams again requests a new layout; changing the margin field alone would
        // not.
        tip.layoutParams = lp
    }
}
