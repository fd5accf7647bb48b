/*
 * Inflates one product row of the menu list and looks up its views once, in Binding. bindCartState
 * reads the product's count from the cart and sets the cart button to match. subscription starts
 * as an empty Disposable, so it can be disposed before any real subscription is put in its place.
 */
package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import actions.MenuItemListener
import app.cart.CartManager
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.CartButton
import io.reactivex.rxjava3.disposables.Disposable

/** A product row of the menu list; [subscription] follows the cart while the row is bound, [listener] opens the product. */
class MenuItemViewHolder(parent: ViewGroup, val listener: MenuItemListener) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_item, parent, false)) {

    /**
     * Each findViewById runs once, when the holder is made; an id missing from item_menu_item
     * throws a NullPointerException then, not at bind time.
     */
    class Binding(view: View) {
        @JvmField val nameText: TextView = view.findViewById(R.id.nameText)
        @JvmField val descriptionText: TextView = view.findViewById(R.id.descriptionText)
        @JvmField val priceText: TextView = view.findViewById(R.id.priceText)
        @JvmField val cartButton: CartButton = view.findViewById(R.id.cartButton)
        @JvmField val imageView: ImageView = view.findViewById(R.id.imageView)
        @JvmField val notAvailable: TextView = view.findViewById(R.id.notAvailable)
    }

    val binding = Binding(itemView)

    var subscription: Disposable = Disposable.empty()

    /** The cart button shows the product's count in the cart: the add button at 0, minus / count / plus above. */
    fun bindCartState(cartManager: CartManager, menuItem: MenuItem, animate: Boolean) {
        val quantity = cartManager.getQuantity(menuItem)
        val cartButton = binding.cartButton
        // Example: maxQuantity 99 and 0 in the cart give counter "0", minus off, plus on and the
        // empty state on; at 99, plus turns off.
        cartButton.counter.setValue(quantity.toString(), animate)
        cartButton.setMinusEnabled(quantity > 0)
        // Plus is disabled once the count reaches maxQuantity.
        cartButton.setPlusEnabled(quantity < menuItem.maxQuantity)
        // The empty state, with only the add button, shows only when the count is 0.
        cartButton.setEmptyState(quantity == 0, animate)
    }
}
