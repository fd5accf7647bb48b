package app.actions

import com.telvavik.deliveryguru.ui.cart.CartActivity

/**
 * Asks the presenter of [CartActivity] to refresh the cart.
 */
class CartReloadAction(val activity: CartActivity) : (() -> Unit) {

    /**
     * Each invoke triggers one refresh through the activity's presenter.
     */
    override fun invoke() {
        activity.presenter.refreshCart()
    }
}
