/*
 * Adapter delegate that claims every MenuItem element of a List<Any>, creates a
 * CartItemAdapterHolder carrying the click callback, and binds a row by handing its item to that
 * holder; the claim in isForViewType is what makes the casts in binding hold.
 */
package C5

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.CartItemAdapterHolder
import app.menu.MenuItem
import callback.ItemClickCallback
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/** The recommended strip's only row type: every item is a menu item shown by [CartItemAdapterHolder]. */
class CartItemDelegate(@JvmField val requestManager: ItemClickCallback) : AdapterDelegate<List<Any>>() {
    override fun isForViewType(items: List<Any>, position: Int) = items[position] is MenuItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = CartItemAdapterHolder(parent, requestManager)

    /**
     * Payloads are ignored, so a partial update rebinds the whole row from the MenuItem.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as CartItemAdapterHolder).bind(items[position] as MenuItem)
    }
}
