/*
 * Holds the status check's subscription and its poll counter, which PresenterCallback reads and
 * resets between checks. loadOrder fetches the card payment details that the screen needs.
 */
package payment

import app.auth.ApiService
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The online payment screen: the bank's page for the order (POST orders/{id}/payment) and the payment's status,
 * asked every few seconds ([repository].getOrderStatus) until it is settled or the time for paying is over.
 */
class OnlinePaymentPresenter(@JvmField val repository: ApiService, @JvmField val schedulers: AppSchedulers) :
    BasePresenter<OnlinePaymentView>() {

    /** The running status check (the screen starts it; a new one cancels the last). */
    var statusSubscription: Disposable = Disposable.disposed()

    /** Status answers since the check started. */
    var polls = 0

    /**
     * Maps API errors, runs on the schedulers' io thread and delivers to onCardPaymentInfo or
     * handleError on the main thread.
     */
    fun loadOrder(orderId: Long) {
        disposables.add(com.bumptech.glide.ServerCalls.withApiErrors(repository.getCardPaymentInfo(orderId))
            .subscribeOn(schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onCardPaymentInfo(it) }, { view.handleError(it) }))
    }
}
