/*
 * Wraps one cart line for the cart list.
 */
package cartlist

import app.cart.CartItem

/** A row of the cart list: its line and what the analytics log when it is opened (the line's product). */
class CartRow(@JvmField val cartItem: CartItem) {
    /**
     * Read from the cart item on every access, never stored.
     */
    val analyticsLabel: menu.MenuItem2 get() = cartItem.menuItem
}
