/*
 * Routes one presenter result by kind. Kind 0 stores the placed order on the presenter and picks
 * the next screen by payment type, preferring the type chosen in AppSettings.orderDetails over the
 * order's own.
 */
package app.checkout

import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.utils.AppSettings
import java.math.BigDecimal

/**
 * The checkout presenter's Rx callbacks: 0 the order is placed (online card or SBP go to the bank's page,
 * Google Pay to its sheet, the rest to the success screen), 1 placing failed, 5/6 the cart checked again or not,
 * 10/11 the cart and the promo codes checked again or not.
 */
class PresenterCallback(private val presenter: CheckoutPresenter, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val view = presenter.view
        when (kind) {
            0 -> {
                val (order, time) = value as Pair<Order, Long>
                presenter.order = order
                when (AppSettings.orderDetails.paymentMethod?.type ?: order.paymentMethod?.type) {
                    "online_card", "sbp" -> view.showOnlinePayment(order, time)
                    "google_pay" -> presenter.payWithGoogle(order, time)
                    else -> view.showOrderPlaced(order, time)
                }
            }
            1 -> view.onException(value as Throwable)
            // Kinds 5 and 10 reload both the cart lines and the summary; any kind not listed, such
            // as 6 or 11, reports the throwable through onError.
            5, 10 -> {
                presenter.loadCartItems()
                presenter.loadOrderSummary()
            }
            else -> view.onError(value as Throwable)
        }
        // Returns Unit to fit the (Any?) -> Any? function type.
        return Unit
    }
}
