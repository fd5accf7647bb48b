/*
 * Lets DiffUtil match recommended rows by MenuItem id and treat them as changed only when name or
 * price differs; both items must be MenuItem or the casts throw.
 */
package C5

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.menu.MenuItem

/** Recommended items are the same row when their ids match, and unchanged while name and price stay. */
class CartItemDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as MenuItem).id == (newItem as MenuItem).id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any) =
        (oldItem as MenuItem).name == (newItem as MenuItem).name && oldItem.price == newItem.price
}
