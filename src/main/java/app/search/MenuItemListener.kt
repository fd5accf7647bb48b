/*
 * Opens the item detail screen for a tapped search result, starting it from the search fragment
 * held as owner.
 */
package app.search

import android.content.Intent
import app.model.MenuItem2
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity

/** The search rows' listener: [owner] is the search screen; a row tap opens its product alone. */
class MenuItemListener(@JvmField val kind: Int, @JvmField val owner: Any) {
    /**
     * The cast runs on every read, so an owner that is not a SearchFragment fails at the first
     * tap.
     */
    val fragment: SearchFragment get() = owner as SearchFragment

    fun onMenuItemClick(menuItem: MenuItem2) {
        // The item's id, group and name go with a subgroup of -1 and the single-item flag.
        val intent = Intent(fragment.requireContext(), ItemDetailActivity::class.java).putExtra("EXTRA_ITEM_ID", menuItem.id)
            .putExtra("EXTRA_GROUP_ID", menuItem.groupId).putExtra("EXTRA_SUBGROUP_ID", -1L)
            .putExtra("EXTRA_SINGLE_ITEM", true).putExtra("EXTRA_TITLE", menuItem.name)
        fragment.startActivity(intent)
    }
}
