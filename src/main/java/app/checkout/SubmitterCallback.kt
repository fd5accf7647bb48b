/*
 * Dispatches to CheckoutCoordinator by step. Step 0 ignores its value, and every step other than 0
 * and 1 casts its value to Order.
 */
package app.checkout

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.ui.checkout.CheckoutCoordinator

/** The steps of placing an order: 0 the cart check, 1 the order, 2 the order with its delivery time. */
class SubmitterCallback(private val submitter: CheckoutCoordinator, private val step: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (step) {
        0 -> submitter.checkCart()
        // Needs the cart check's CartValidationResponse, or the cast throws.
        1 -> submitter.createOrder(value as CartValidationResponse)
        else -> submitter.withDeliveryTime(value as Order)
    }
}
