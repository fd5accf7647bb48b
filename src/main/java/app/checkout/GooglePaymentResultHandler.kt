package app.checkout

import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.payment.GooglePaymentResponse
import kotlin.jvm.internal.Lambda

class GooglePaymentResultHandler(val checkout: CheckoutPresenter, val order: Order, val orderTime: Long) : Lambda<Any?>(1),
    (Any?) -> Any? {

    /**
     * The response is not inspected; any result reports the order as placed and then hides the
     * progress.
     */
    override fun invoke(result: Any?): Any? {
        val response = result as GooglePaymentResponse
        val view = checkout.view
        view.showOrderPlaced(order, orderTime)
        view.hideProgress()
        return Unit
    }
}
