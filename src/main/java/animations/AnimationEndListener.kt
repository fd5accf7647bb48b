package animations

import android.view.animation.Animation
import app.location.DispatchCallback

/** Runs callback (DispatchCallback.a) when the animation ends. */
class AnimationEndListener(private val callback: DispatchCallback) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) = callback.a()

    override fun onAnimationRepeat(animation: Animation) {}
}
