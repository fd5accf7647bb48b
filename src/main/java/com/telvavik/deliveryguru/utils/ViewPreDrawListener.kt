/*
 * Positions and animates a tip view over an activity in two pre-draw passes. In mode 0 the
 * listener inflates the tip layout, places it just below the anchor within the content view and
 * fills in its text and icon. It then registers a mode 1 listener on the tip's inner layout, which
 * slides that layout down from above once it has been measured. Each pass removes its own listener
 * first, so each runs once, and the tip object carries state between the passes.
 */
package com.telvavik.deliveryguru.utils

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton

import anim.SlideInListener
import com.telvavik.deliveryguru.R
import app.dispatch.ClickHandler
import androidx.viewbinding.ViewBindings

class ViewPreDrawListener(val tip: TipView, val mode : Int) : ViewTreeObserver.OnPreDrawListener {


    /**
     * Mode 0 places the tip, and any other mode runs the slide-in.
     */
    override fun onPreDraw(): Boolean {
        when(mode) {
            0->placeTip()
            else->slideInTip()
        }
        // Returning true lets the current frame draw, and the Boolean results of placeTip and
        // slideInTip are discarded.
        return true
    }

    fun placeTip(): Boolean {
        // Deregisters first so that the later inflate and addView cannot trigger this pass again.
        tip.anchorView.viewTreeObserver.removeOnPreDrawListener(this)
        val activity = tip.activity
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        val anchor = tip.anchorView
        val location = tip.location
        anchor.getLocationOnScreen(location)
        val anchorTop: Int = location[1]
        root.getLocationOnScreen(location)
        // Screen positions are turned into content-relative ones: an anchor top at 300 with the
        // content top at 80 gives 220, and a height of 48 makes the tip's top margin 268.
        val anchorTopInContent: Int = anchorTop - location[1]
        val anchorBottomInContent: Int = anchorTopInContent + anchor.height
        // Inflating with root as parent but not attached gives layout params suited to root, which
        // the MarginLayoutParams cast below relies on.
        val tipView: View = activity.layoutInflater.inflate(R.layout.control_tip, root, false)
        // Id of the child view reported when binding fails
        var missingId = R.id.icon
        val ivIcon = ViewBindings.findChildViewById(tipView, R.id.icon) as AppCompatImageButton?
        if (ivIcon != null) {
            // Each successful lookup moves missingId on to the next required child, so the
            // exception names the first one absent.
            missingId = R.id.tag
            val tag = ViewBindings.findChildViewById(tipView, R.id.tag) as LinearLayout?
            if (tag != null) {
                missingId = R.id.description
                val tvText = ViewBindings.findChildViewById(tipView, R.id.description) as TextView?
                if (tvText != null) {
                    tip.root = tipView as FrameLayout
                    val lp = tipView.getLayoutParams() as ViewGroup.MarginLayoutParams
                    lp.topMargin = anchorBottomInContent
                    tipView.setLayoutParams(lp)
                    root.addView(tipView)
                    tip.layout = tag
                    tvText.text = tip.text
                    // An iconRes of 0 means no icon: the button is hidden and gets no click
                    // handler.
                    if (tip.iconRes == 0) {
                        ivIcon.visibility = View.GONE
                    } else {
                        ivIcon.setImageResource(tip.iconRes)
                        ivIcon.setOnClickListener(
                            ClickHandler(
                                13,
                                tip
                            )
                        )
                    }
                    // The slide-in waits for the inner layout's own pre-draw, once its height is
                    // known.
                    tip.layout?.viewTreeObserver?.addOnPreDrawListener(
                        ViewPreDrawListener(
                            tip,
                            1
                        )
                    )
                    return true
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(tipView.getResources().getResourceName(missingId)))
    }

    fun slideInTip() : Boolean {
        val layout = tip.layout
        layout?.viewTreeObserver?.removeOnPreDrawListener(this)
        layout?.let {
            // Starts one full height above its resting place, e.g. a height of 120 gives -120, and
            // animates back to 0.
            it.translationY = -it.height.toFloat()
            it.animate().translationY(0f).setListener(SlideInListener(tip, it, 2))
        }
        return true
    }

}
