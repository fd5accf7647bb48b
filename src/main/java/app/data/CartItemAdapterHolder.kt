/*
 * Inflates the recommended-item row without attaching it, since RecyclerView adds it itself. Each
 * bind looks the views up again, formats the price through CartActivity.format and loads the photo
 * with Glide.
 */
package app.data

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.DispatchClickListener
import app.menu.MenuItem
import callback.ItemClickCallback
import com.bumptech.glide.Glide
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.cart.CartActivity

/** A recommended item in the cart (R.layout.item_recommended): photo, name and price; a tap opens the item. */
class CartItemAdapterHolder(parent: ViewGroup, @JvmField val listener: ItemClickCallback) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recommended, parent, false)) {

    fun bind(item: MenuItem) {
        itemView.findViewById<TextView>(R.id.recommended_name).text = item.name
        itemView.findViewById<TextView>(R.id.recommended_price).text = CartActivity.format(item.price)
        Glide.with(itemView).load(item.imageUrl).into(itemView.findViewById<ImageView>(R.id.recommended_image))
        // A new listener is set on every bind, so a recycled row opens the item it now shows.
        itemView.setOnClickListener(DispatchClickListener(this, 1, item))
    }
}
