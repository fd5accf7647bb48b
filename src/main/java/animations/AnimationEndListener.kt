/*
 * Adapts a view Animation's end to DispatchCallback.onAnimationFinished; start and repeat are
 * ignored, so the callback runs once per finished run.
 */
package animations

import android.view.animation.Animation
import app.location.DispatchCallback

/** Runs callback (DispatchCallback.onAnimationFinished) when the animation ends. */
class AnimationEndListener(private val callback: DispatchCallback) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) = callback.onAnimationFinished()

    override fun onAnimationRepeat(animation: Animation) {}
}
