/*
 * Routes a search row's cart button to the cart manager and caps adds at the item's maximum
 * quantity.
 */
package app.listeners

import app.cart.CartManager
import app.model.MenuItem2
import app.search.MenuItemViewHolder
import com.telvavik.deliveryguru.ui.widget.CartButton

/**
 * A search row's cart button: add puts one more of [menuItem] into the cart, remove takes one out; with
 * [openOnAdd] the first add opens the product instead (its options are chosen there).
 */
class CartButtonClickListener(
    private val holder: MenuItemViewHolder,
    private val menuItem: MenuItem2,
    private val openOnAdd: Boolean,
    private val cartManager: CartManager
) : CartButton.ClickListener {
    override fun onAddClick(button: CartButton) {
        // Opening the product happens only at count zero; once the item is in the cart, later adds
        // increase the count directly.
        if (openOnAdd && cartManager.getCount(menuItem) == 0) {
            holder.listener.onMenuItemClick(menuItem)
        } else if (cartManager.getCount(menuItem) < menuItem.maxQuantity) {
            cartManager.add(menuItem, menuItem.groupId)
        }
    }

    override fun onRemoveClick(button: CartButton) {
        cartManager.remove(menuItem)
    }
}
