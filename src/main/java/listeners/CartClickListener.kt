/*
 * Connects one menu item's cart-button taps to the cart manager: plus adds one, minus removes one.
 * Every lateinit field must be set before the first tap.
 */
package listeners

import android.content.Context
import app.cart.CartManager
import app.menu.MenuItem
import app.ui.menu.DialogsController
import com.telvavik.deliveryguru.ui.widget.CartButton

/**
 * A menu row's cart button: add puts one more of [menuItem] (of group [groupId]) into the cart, remove takes one out.
 * The row follows the cart's change itself.
 */
class CartClickListener : CartButton.ClickListener {
    lateinit var context: Context
    lateinit var dialogsController: DialogsController
    lateinit var menuItem: MenuItem
    var groupId: Long = -1
    lateinit var cartManager: CartManager

    override fun onAddClick(button: CartButton) {
        // Adding stops at maxQuantity. Example: with 3 in the cart and a maximum of 3, a tap adds
        // nothing.
        if (cartManager.getQuantity(menuItem) < menuItem.maxQuantity) cartManager.add(menuItem, groupId)
    }

    override fun onRemoveClick(button: CartButton) {
        cartManager.remove(menuItem)
    }
}
