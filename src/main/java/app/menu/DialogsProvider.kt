/*
 * Starts the product screen for a menu row and reports back through two callbacks: onUpdate at
 * once, and onClosed after the calling fragment has paused and then resumed. A one-time lifecycle
 * observer does that pause-then-resume check and removes itself once it fires.
 */
package app.menu

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity

/** Opens a menu row's product from a list fragment. */
object DialogsProvider {
    /**
     * Opens [item]'s product screen (request 205); [onUpdate] gets the item for its card at once, and [onClosed]
     * runs when the fragment is back on screen after it.
     */
    fun showItemDetails(view: View, fragment: Fragment, item: Any, onClosed: () -> Unit, onUpdate: (Any?) -> Unit) {
        // Only UiMenuItem rows are accepted; any other item makes this cast throw.
        val row = item as UiMenuItem
        // The extras carry the item id and its top-level group id, plus the subgroup id or -1 when
        // the row has no subgroup.
        val intent = Intent(view.context, ItemDetailActivity::class.java).putExtra("EXTRA_ITEM_ID", row.menuItem.id)
            .putExtra("EXTRA_GROUP_ID", row.group.id).putExtra("EXTRA_SUBGROUP_ID", row.subGroup?.id ?: -1L)
            .putExtra("EXTRA_SINGLE_ITEM", false)
        onUpdate(item)
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            private var paused = false

            override fun onPause(owner: LifecycleOwner) {
                paused = true
            }

            override fun onResume(owner: LifecycleOwner) {
                // A resume counts only after a pause, so a resume that comes before the product
                // screen covers the fragment does not count as a close.
                if (!paused) return
                // The observer is removed before onClosed runs, so each showItemDetails call
                // triggers onClosed at most once.
                owner.lifecycle.removeObserver(this)
                onClosed()
            }
        })
        fragment.startActivityForResult(intent, 205)
    }
}
