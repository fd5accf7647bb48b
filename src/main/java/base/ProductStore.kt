/*
 * Wraps CartManager to give drawer screens a count and an order sum.
 */
package base

import app.cart.CartManager

/** The cart as the drawer screens read it: its item count and the order it would make. */
class ProductStore(private val cartManager: CartManager) {
    fun countItems(): Int = cartManager.countItems()

    /**
     * getTotal() is truncated to an Int, so any fraction is dropped: 199.90 gives 199.
     */
    fun orderSum(): OrderSum = OrderSum(cartManager.getTotal().toInt())
}

/** The sum an order of the cart would be priced at ([total] is compared with the last priced total). */
class OrderSum(@JvmField val total: Int)
