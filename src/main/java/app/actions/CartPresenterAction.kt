/*
 * Rx completion action: hides the view's progress, then has the presenter refresh the cart.
 */
package app.actions

import io.reactivex.rxjava3.functions.Action

/** kind 1: the cart check is over: the cart is shown anew. */
class CartPresenterAction(private val presenter: CartPromoPresenter, private val kind: Int) : Action {
    override fun run() {
        presenter.view.hideProgress()
        presenter.refreshCart()
    }
}
