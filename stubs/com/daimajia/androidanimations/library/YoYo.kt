// Stand-in for AndroidViewAnimations' YoYo (its Maven Central release needs the old support library, which is
// not on Maven Central): plays a technique on a view with a duration and a listener; only Shake is used.
package com.daimajia.androidanimations.library

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

enum class Techniques { Shake }

class YoYo private constructor() {
    class AnimationComposer(private val technique: Techniques) {
        private var duration = 1000L
        private var listener: Animator.AnimatorListener? = null

        fun duration(millis: Long) = apply { duration = millis }

        fun withListener(listener: Animator.AnimatorListener) = apply { this.listener = listener }

        /** Shake: the view moves left and right around its place, ending where it was. */
        fun playOn(view: View): YoYoString {
            // Plays this shake whatever the technique, which is never read; the library picks the
            // animator from the technique.
            val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
            animator.duration = duration
            listener?.let { animator.addListener(it) }
            animator.start()
            return YoYoString(animator)
        }
    }

    class YoYoString(private val animator: Animator) {
        fun isRunning() = animator.isRunning

        fun stop() = animator.cancel()
    }

    companion object {
        @JvmStatic
        fun with(technique: Techniques) = AnimationComposer(technique)
    }
}
