/*
 * Accepts an untyped callback and, on animation end, calls whichever end method its runtime type
 * offers.
 */
package animations

import android.view.animation.Animation
import app.location.DispatchCallback
import cartwidget.CartAnimationCallback

/** An animation listener that runs [callback] (a cart widget callback or a DispatchCallback of kind 12) when the animation ends. */
class AnimationListenerAdapter(private val callback: Any) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // Checked in this order: a cart widget callback, a DispatchCallback, then a Runnable; any
        // other object is ignored without error.
        when (val callback = callback) {
            is CartAnimationCallback -> callback.onAnimationEnd()
            is DispatchCallback -> callback.onAnimationFinished()
            is Runnable -> callback.run()
        }
    }
}
