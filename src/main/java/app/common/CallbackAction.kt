/*
 * Runs a dialog action by kind; every kind other than 19 is handled as a retry, with arg as the
 * activity.
 */
package app.common

import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity

/**
 * A dialog button's action on the map screen: kind 19 (target the activity, arg the region) switches to the region
 * after the cart-clearing confirmation; kind 18 (target the error, arg the activity) retries what failed.
 */
class CallbackAction(private val target: Any, private val kind: Int, private val arg: Any?) : () -> Unit {
    override fun invoke() {
        // The retry copies retryActions' values with toList, so an action that changes the map
        // doesn't disturb the loop.
        when (kind) {
            19 -> (target as SelectOrderTypeActivity).presenter.selectRegion(arg as Region)
            else -> (arg as SelectOrderTypeActivity).presenter.retryActions.values.toList().forEach { it() }
        }
    }
}
