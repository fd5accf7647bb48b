/*
 * Lets CartPresenter push totals to the cart widget without knowing its type.
 */
package cartwidget

import model.CheckoutResult

/** The cart widget as its presenter drives it. */
interface CartContract {
    /**
     * Called once on attach and again on every cart change.
     */
    fun setPrices(result: CheckoutResult)
}
