/*
 * Gives Java callers a static way to get SelectOrderTypeActivity's intent, passing showBack
 * through unchanged.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity

/** Opens the map screen (order type and address) from the checkout's address details. */
object SelectOrderTypeIntents {
    @JvmStatic
    fun newIntent(context: Context, showBack: Boolean): Intent = SelectOrderTypeActivity.createIntent(context, showBack)
}
