/*
 * Nests small wrappers so that a callback reaches the cart total as
 * callback.cart.summary().total().amount; each summary() call reads CartManager.getTotal() again,
 * so the figure is current at the time of the call.
 */
package app.actions

import app.cart.CartManager
import java.math.BigDecimal

/** A swiped cart row's holder (DispatchLambda 2): its callback reaches the cart, totalled again after the delete. */
class CartItemHolder(@JvmField val callback: Callback) {
    /** What the cart rows report to: the cart they show. */
    class Callback(cartManager: CartManager) {
        @JvmField val cart = Cart(cartManager)
    }

    /** The cart's lines; summary() sums them. */
    class Cart(private val cartManager: CartManager) {
        fun summary() = Summary(cartManager.getTotal())
    }

    class Summary(private val total: BigDecimal) {
        fun total() = Amount(total)
    }

    class Amount(@JvmField val amount: BigDecimal)
}
