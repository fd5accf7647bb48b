/*
 * Inflates the overlay, attaches it to root hidden straight away, and leaves show and hide to
 * toggle it.
 */
package com.telvavik.deliveryguru.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

/**
 * A view from layoutRes laid over anchor inside root (at the anchor's top or bottom edge, by gravity), hidden until
 * show(): the progress over a product's price bar, the hint over the modifiers' price bar.
 */
class OverlayHelper(context: Context?, private val anchor: View, root: View, layoutRes: Int, private val gravity: Int) {
    /**
     * Inflating against root without attaching gives the overlay layout params of root's type,
     * which the init block then copies.
     */
    val overlay: View = LayoutInflater.from(context ?: root.context).inflate(layoutRes, root as ViewGroup, false)

    init {
        overlay.visibility = View.GONE
        // In a RelativeLayout the overlay is ruled above the anchor when gravity includes TOP, and
        // below it otherwise. In a FrameLayout, gravity places it within root rather than against
        // the anchor. Any other ViewGroup keeps the inflated params and ignores both anchor and
        // gravity.
        when (root) {
            is RelativeLayout -> root.addView(overlay, RelativeLayout.LayoutParams(overlay.layoutParams).apply {
                addRule(if (gravity and android.view.Gravity.TOP == android.view.Gravity.TOP) RelativeLayout.ABOVE else RelativeLayout.BELOW, anchor.id)
            })
            is FrameLayout -> root.addView(overlay, FrameLayout.LayoutParams(overlay.layoutParams).also { it.gravity = gravity })
            else -> (root as ViewGroup).addView(overlay)
        }
    }

    fun show() {
        overlay.visibility = View.VISIBLE
    }

    fun hide() {
        overlay.visibility = View.GONE
    }
}

/** The overlay over the product card's price bar. */
typealias ProgressOverlay = OverlayHelper
