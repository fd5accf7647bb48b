/*
 * Runs the call chosen by kind on the view passed to invoke; presenter only appears in the error
 * text.
 */
package app.callbacks

import app.actions.CartPromoPresenter
import app.actions.ViewListener

/** A call made on a presenter's view; kind 3: the cart shows its progress while the region loads. */
class ViewCallback(private val kind: Int, private val presenter: Any) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        // Any kind other than 3 throws IllegalStateException.
        when (kind) {
            3 -> (view as ViewListener).showProgress()
            else -> throw IllegalStateException("No view call for kind $kind of ${presenter.javaClass.simpleName}")
        }
    }
}
