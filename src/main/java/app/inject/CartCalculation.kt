/*
 * Two small RxJava adapters let a stream call CartManager: one returns a calculated order and one
 * asks for the price. The kind field is stored but never read.
 */
package app.inject

import app.cart.CartManager
import java.util.concurrent.Callable

/** The cart screen's calculation options (the defaults: no points). */
typealias CalculationParams = cart.CartOptions

/** kind 0: the cart calculated with the given options (an app.cart.CartRequest). */
class CartCallable(private val cartManager: CartManager, private val kind: Int, private val params: CalculationParams) : Callable<Any> {
    /**
     * Every call reuses the same options object that was given at construction.
     */
    override fun call(): Any = cartManager.calculateOrder(params)
}

/** kind 1: the cart's price is calculated anew before it is checked. */
class CartAction(private val cartManager: CartManager, private val kind: Int) : io.reactivex.rxjava3.functions.Action {
    override fun run() {
        cartManager.requestPrice()
    }
}
