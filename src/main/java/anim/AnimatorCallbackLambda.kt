/*
 * Listens to the code input's shake animation and, once it ends, shows the error on the input and
 * makes the error background visible; this also runs after a cancel, since Animator follows a
 * cancel with an end callback.
 */
package anim

import android.animation.Animator
import android.view.View
import app.auth.form.ResendTimerController

/** Kind 13: after the code input's shake, the input and its background show the error. */
class AnimatorCallbackLambda(private val kind: Int, private val controller: ResendTimerController) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        controller.codeInput.showError()
        controller.errorBackground.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
