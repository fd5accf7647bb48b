/*
 * Deletes cart lines by product id through CartManager's storage.
 */
package app.cart

/** The saved lines of the cart (kept with the cart in its preferences). */
class CartDao(private val cartManager: CartManager) {
    /** Drops every line of the product and saves the cart. */
    fun deleteById(menuItemId: Long) {
        // Works on a filtered copy, so the storage map is not changed while it is being iterated.
        cartManager.storage.values.filter { it.menuItem.id == menuItemId }.forEach { cartManager.storage.remove(it.key) }
        cartManager.updateItems(emptyList())
    }
}
