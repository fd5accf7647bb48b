/*
 * Shows menu items as RecyclerView rows, each with the item's name, formatted price, rounded
 * picture and cart quantity. onCreateViewHolder builds a MenuItemViewHolder. onBindViewHolder
 * fills the row from CartManager counts and then passes cart styling to the holder's
 * bindCartState. Each bound holder keeps one live subscription to the cart's change stream, so the
 * row refreshes when the cart changes.
 */
package app.search

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cart.CartManager
import app.ui.menu.DialogsController
import pricing.PriceFormatter
import app.listeners.CartButtonClickListener
import app.model.MenuItem2
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.widget.CartButton
import java.util.ArrayList
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class MenuItemAdapter(
    val cartManager: CartManager,
    val dialogsController: DialogsController,
    val listener: MenuItemListener
) :
    RecyclerView.Adapter<MenuItemViewHolder>() {
    val items = ArrayList<MenuItem2>()
    var clickEnabled = false
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        val menuItem = items[position]
        // The value is copied once per bind, so the click listener keeps what it saw now. Changing
        // the field later only affects rows bound afterwards.
        val clickEnabled = this.clickEnabled
        val qty = cartManager.getCount(menuItem)
        val binding = holder.binding
        (binding.title as TextView).text = menuItem.name
        val cartButton = binding.cartButton as CartButton
        cartButton.counterView.setText(qty.toString(), false)
        // The add button shows only at zero: qty 0 shows it, and qty 2 shows the counter instead.
        // Animation is off because this is a fresh bind.
        cartButton.showAddButton(qty == 0, false)
        val itemView = holder.itemView
        val context = itemView.context
        val price = PriceFormatter.formatDefault(context, menuItem.price)
        (binding.price as TextView).text = price
        // Quantity cap: at 98 the plus button stays enabled, and at 99 it is disabled.
        cartButton.setPlusEnabled(qty < 99)
        val radius =
            itemView.resources.getDimensionPixelSize(R.dimen.menuitem_picture_rounder_radius)
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.ic_placeholder).transform(RoundedCorners(radius))
        Glide.with(itemView.context).load(menuItem.imageUrl)
            .apply(requestOptions)
            .into(binding.image as ImageView)
        // This runs after the basic setup, so its availability and counter rules override the
        // values set above.
        holder.bindCartState(cartManager, menuItem, false)
        cartButton.setClickListener(
            CartButtonClickListener(holder, menuItem, clickEnabled, cartManager)
        )

        // refresh the cart state on the main thread whenever the cart changes
        val cartChanges = cartManager.changes.observeOn(AndroidSchedulers.mainThread())
        // The error handler is empty, so a failing change stream simply stops updating this row.
        val observer = cartChanges.subscribe({ holder.bindCartState(cartManager, menuItem, true) }, { })
        // Stored on the holder so u() can end it; a rebound holder ends the one before.
        holder.subscription.dispose()
        holder.subscription = observer
        itemView.setOnClickListener { holder.listener.onMenuItemClick(menuItem) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
        return MenuItemViewHolder(parent, dialogsController, listener)
    }

    override fun onViewRecycled(holder: MenuItemViewHolder) {
        // Without this, a recycled row's old subscription would keep rebinding the holder with the
        // item it was last given.
        holder.subscription.dispose()
    }

    // Whether the rows are recommendations (nothing was found) rather than results
    var showingRecommendations = false
}
