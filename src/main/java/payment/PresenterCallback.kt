/*
 * Callbacks for the status polling chain: kind 1 counts the polls and decides when to stop, kind 2
 * delivers the status, and any other kind delivers the error. Both stopping and an error reset the
 * shared poll counter, so the next check starts from zero.
 */
package payment

import com.telvavik.deliveryguru.data.api.models.PaymentStatusResponse
import com.telvavik.deliveryguru.utils.AppSettings

/**
 * The payment status check's callbacks by [kind]: 1 whether a status answer settles the check (paid or cancelled,
 * or the time for paying is over), 2 the settled status to the screen, 3 the check failed.
 */
class PresenterCallback(private val presenter: OnlinePaymentPresenter, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        1 -> {
            val status = (value as PaymentStatusResponse).status
            // With POLL_SECONDS at 3 and a max time of 5 minutes, a pending payment stops at poll
            // 100 (300 s); a max time of 0 or less counts as 1 minute, which is 20 polls.
            presenter.polls++
            val settled = status != PaymentStatusResponse.Status.PENDING ||
                presenter.polls * POLL_SECONDS >= AppSettings.onlinePaymentMaxTime.coerceAtLeast(1) * 60
            if (settled) presenter.polls = 0
            settled
        }
        2 -> presenter.view.onPaymentStatus(value as PaymentStatusResponse)
        else -> {
            presenter.polls = 0
            presenter.view.showError(value as Throwable)
        }
    }

    companion object {
        /** Seconds between two status questions. */
        const val POLL_SECONDS = 3L
    }
}
