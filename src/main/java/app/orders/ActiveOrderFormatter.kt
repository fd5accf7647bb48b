/*
 * Builds the one-line text for an order under way: the order number and a state word, both put
 * into the active_order_line string.
 */
package app.orders

import android.content.Context
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.ActiveOrder
import com.telvavik.deliveryguru.data.api.models.OrderState

/** The line of an order under way in the menu's pager: its number and state. */
object ActiveOrderFormatter {
    @JvmStatic
    fun format(context: Context, order: ActiveOrder): CharSequence {
        // Four states have their own text; every other state shares active_order_other.
        val state = when (order.state()) {
            OrderState.ACCEPTED -> R.string.active_order_accepted
            OrderState.PREPARING -> R.string.active_order_preparing
            OrderState.WAITING_FOR_PICKUP -> R.string.active_order_ready
            OrderState.DELIVERING -> R.string.active_order_delivering
            else -> R.string.active_order_other
        }
        // The order number is the first format argument and the resolved state text is the second.
        return context.getString(R.string.active_order_line, order.number, context.getString(state))
    }
}
