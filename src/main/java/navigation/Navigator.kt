/*
 * Builds the intent for the first screen a new user sees; the caller starts it.
 */
package navigation

import android.content.Context
import android.content.Intent
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity

/** The screen a new user starts on: choosing the order type and the address or restaurant. */
object Navigator {
    @JvmStatic
    fun create(context: Context): Intent = SelectOrderTypeActivity.createIntent(context, false)
}
