/*
 * A no-argument callback that dispatches on kind. Only kind 17 acts; any other kind returns
 * without effect.
 */
package handlers

import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.ui.orders.OrdersActivity

/**
 * Dialog button actions in one class; [kind] picks one, [target] and [argument] are its captured values.
 * 17: the orders list's delete dialog confirmed: the order ([target]) is deleted through the screen's ([argument]) presenter.
 */
class SwitchCallback(@JvmField val target: Any, @JvmField val kind: Int, @JvmField val argument: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 17 must be built with an Order target and an OrdersActivity argument, or the
            // casts throw ClassCastException.
            17 -> (argument as OrdersActivity).presenter.deleteOrder(target as Order)
        }
    }
}
