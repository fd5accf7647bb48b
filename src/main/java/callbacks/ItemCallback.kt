/*
 * Works as a one-argument function, so it can be handed to a cart-change subscription. The emitted
 * value is ignored, and kind picks the work.
 */
package callbacks

import app.cart.CartManager
import app.menu.MenuItem
import app.menu.MenuItemViewHolder

/**
 * Callbacks on an item, in one class by [kind]; 1: a cart change rebinds a menu row's cart button
 * ([owner] the row's holder, [item] its product, [extra] the cart manager), animated.
 */
class ItemCallback(@JvmField val owner: Any, @JvmField val item: Any, @JvmField val extra: Any, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // An unknown kind throws on its first invocation rather than doing nothing.
        when (kind) {
            // Each argument is cast to the type kind 1 expects. A mismatch fails here with
            // ClassCastException.
            1 -> (owner as MenuItemViewHolder).bindCartState(extra as CartManager, item as MenuItem, true)
            else -> throw IllegalStateException("No item callback of kind $kind")
        }
    }
}
