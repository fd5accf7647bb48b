/*
 * Lambda wrapper that opens checkout on the given cart activity when invoked.
 */
package app.actions

import com.telvavik.deliveryguru.ui.cart.CartActivity

/**
 * Calls [CartActivity.openCheckout].
 */
class CartResumeAction(val activity: CartActivity) : (() -> Unit) {

    override fun invoke() {
        activity.openCheckout()
    }
}
