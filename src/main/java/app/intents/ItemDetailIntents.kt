/*
 * Builds the intent for the product screen on a single item. It carries the item id, a single-item
 * flag set to true, and the title.
 */
package app.intents

import android.content.Context
import android.content.Intent
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity

/** The product card opened on one item alone (no group pager), e.g. from the cart's recommended strip. */
object ItemDetailIntents {
    /**
     * A null title is still put, so the extra's key exists and holds null.
     */
    @JvmStatic
    fun create(context: Context, itemId: Long, title: String?): Intent =
        Intent(context, ItemDetailActivity::class.java).putExtra("EXTRA_ITEM_ID", itemId)
            .putExtra("EXTRA_SINGLE_ITEM", true).putExtra("EXTRA_TITLE", title)
}
