/*
 * Inflates one menu item row, binds its child views and keeps the row's look in step with the
 * cart. The superclass constructor inflates the layout without attaching it to the parent. The
 * binding initializer then looks up every required child in a fixed order and fails at
 * construction if one is absent. bindCartState reads the item's quantity from CartManager and sets
 * the count, the dimmed unavailable state and either the counter or the plain add and plus
 * controls. The adapter calls bindCartState on the first bind and again on each cart change.
 */
package app.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingHolder
import app.cart.CartManager
import app.ui.menu.DialogsController
import app.model.MenuItem2
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.CartButton
import com.telvavik.deliveryguru.ui.widget.CounterView
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import androidx.viewbinding.ViewBindings

class MenuItemViewHolder(
    parent: ViewGroup,
    val dialogsController: DialogsController,
    val listener: MenuItemListener
) : RecyclerView.ViewHolder(
    LayoutInflater.from(
        parent.context
    ).inflate(R.layout.menuitem, parent, false)
) {
    /**
     * This field is never null. It starts as an empty disposable, so the adapter can dispose it
     * unconditionally before storing its first real observer.
     */
    var subscription: Disposable = EmptyDisposable.INSTANCE

    // binds the inflated views; fails with the name of the first missing view
    val binding: BindingHolder = run {
        val rootView = itemView
        // Before each lookup this is set to the id about to be searched, so a null result leaves
        // it naming exactly that view. For example, if the cart button is missing, the nested
        // checks stop with missingId equal to R.id.cartButton.
        var missingId = R.id.buttonsContainer
        val buttonsContainer =
            ViewBindings.findChildViewById(rootView, R.id.buttonsContainer) as RelativeLayout?
        if (buttonsContainer != null) {
            missingId = R.id.cartButton
            val cartButton =
                ViewBindings.findChildViewById(rootView, R.id.cartButton) as CartButton?
            if (cartButton != null) {
                missingId = R.id.counter
                val counter =
                    ViewBindings.findChildViewById(rootView, R.id.counter) as CounterView?
                if (counter != null) {
                    missingId = R.id.image
                    val image =
                        ViewBindings.findChildViewById(rootView, R.id.image) as ImageView?
                    if (image != null) {
                        missingId = R.id.menuitem_title
                        val title =
                            ViewBindings.findChildViewById(rootView, R.id.menuitem_title) as TextView?
                        if (title != null) {
                            missingId = R.id.notAvailable
                            val notAvailable =
                                ViewBindings.findChildViewById(
                                    rootView,
                                    R.id.notAvailable
                                ) as TextView?
                            if (notAvailable != null) {
                                missingId = R.id.price
                                val price =
                                    ViewBindings.findChildViewById(rootView, R.id.price) as TextView?
                                if (price != null) {
                                    // The cast throws ClassCastException if the layout root is not
                                    // a RelativeLayout, before the divider is checked.
                                    val rootLayout = rootView as RelativeLayout
                                    missingId = R.id.menuitem_divider
                                    // The divider only has to exist; it is not passed to
                                    // BindingHolder.
                                    if (ViewBindings.findChildViewById<View>(rootView, R.id.menuitem_divider) != null) {
                                        return@run BindingHolder(
                                            rootLayout,
                                            buttonsContainer,
                                            cartButton,
                                            counter,
                                            image,
                                            title,
                                            notAvailable,
                                            price,
                                            3
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached whenever any lookup returned null. getResourceName turns the numeric id
        // into its full resource name for the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun bindCartState(cartManager: CartManager, menuItem: MenuItem2, animate: Boolean) {
        val qty = cartManager.getCount(menuItem)
        CartButton.updateCount(binding.cartButton as CartButton, qty)
        // An item is unavailable only when it is restricted and an address is selected. Then the
        // row is half transparent, the not-available label shows and the cart buttons are hidden.
        val unavailable = (menuItem.restricted
                && AppSettings.instance.isAddressSelected())
        val alpha = if (unavailable) 0.5f else 1.0f
        itemView.alpha = alpha
        (binding.notAvailable as TextView).visibility = if (unavailable) View.VISIBLE else View.GONE
        (binding.buttonsContainer as RelativeLayout).visibility =
            if (unavailable) View.GONE else View.VISIBLE
        val counter = binding.counter as CounterView
        val cartButton = binding.cartButton
        // For items with a counter, the counter shows only above one: qty 1 hides it, and qty 3
        // shows "3".
        if (menuItem.hasCounter()) {
            cartButton.showAddButton(qty != 1, animate)
            counter.setText(qty.toString())
            counter.visibility = if (qty <= 1) View.GONE else View.VISIBLE
        } else {
            counter.visibility = View.GONE
            // This is the same 99 cap as in the adapter's bind. Here the add button returns as
            // soon as the quantity drops to zero.
            cartButton.setPlusEnabled(qty < 99)
            cartButton.showAddButton(qty == 0, animate)
        }
    }
}
