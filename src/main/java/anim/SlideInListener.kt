/*
 * Animator listener whose only handled event is cancellation: for kind 2 it snaps view back to
 * translationY 0, so a cancelled slide-in leaves the tip in place.
 */
package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Animation listeners in one class; kind picks the behaviour.
 * 2: a tip's slide-in (target = the TipView): the view ends in place, also when the animation is cancelled.
 */
class SlideInListener(val target: Any, val view: View, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        if (kind == 2) view.translationY = 0f
    }
}
