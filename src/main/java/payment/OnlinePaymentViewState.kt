/*
 * Forwards every view call to OneShotViewState.command as a lambda that repeats the call on a
 * given view, tagged with the method's own name.
 */
package payment

import app.ui.base.OneShotViewState
import com.telvavik.deliveryguru.data.api.models.CardPaymentInfoResponse
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.PaymentStatusResponse

/** The online payment screen's view state. */
class OnlinePaymentViewState : OneShotViewState<OnlinePaymentView>(), OnlinePaymentView {
    override fun onOrderCreated(order: Order) = command("onOrderCreated") { it.onOrderCreated(order) }

    override fun onCardPaymentInfo(response: CardPaymentInfoResponse) = command("onCardPaymentInfo") { it.onCardPaymentInfo(response) }

    override fun onPaymentStatus(response: PaymentStatusResponse) = command("onPaymentStatus") { it.onPaymentStatus(response) }

    /**
     * showError and handleError are separate commands, so a status failure and a page failure
     * reach the screen through different calls.
     */
    override fun showError(e: Throwable) = command("showError") { it.showError(e) }

    override fun handleError(e: Throwable) = command("handleError") { it.handleError(e) }
}
