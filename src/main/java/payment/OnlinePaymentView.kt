/*
 * The calls that the online payment presenter and its callbacks make on the screen;
 * OnlinePaymentViewState records each one.
 */
package payment

import com.telvavik.deliveryguru.data.api.models.CardPaymentInfoResponse
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.PaymentStatusResponse
import moxy.MvpView

/** The online payment screen: the bank's page, the payment's outcome and failures. */
interface OnlinePaymentView : MvpView {
    fun onOrderCreated(order: Order)

    fun onCardPaymentInfo(response: CardPaymentInfoResponse)

    /**
     * The settled status from the check, handed on by PresenterCallback kind 2.
     */
    fun onPaymentStatus(response: PaymentStatusResponse)

    /** The payment's status could not be had: the user may ask again. */
    fun showError(e: Throwable)

    /** The payment page could not be had. */
    fun handleError(e: Throwable)
}
