/*
 * Both calls map API errors, run on the io scheduler and deliver their results on the main thread.
 */
package orders

import app.auth.ApiService
import app.requests.state.RequestStateListener
import app.ui.base.BasePresenter
import auth.AuthEvent
import com.bumptech.glide.ServerCalls
import com.telvavik.deliveryguru.data.api.models.Order
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/** The user's orders: load() hands the list to the view (AuthEvent.data); deleteOrder hides a finished order and reloads. */
class OrdersPresenter(@JvmField val api: ApiService) : BasePresenter<RequestStateListener>() {

    /**
     * onStarted is balanced by onFinished in doFinally. The list arrives wrapped in an AuthEvent
     * through onEvent, and failures arrive through onFailure.
     */
    fun load() {
        view.onStarted()
        disposables.add(ServerCalls.withApiErrors(api.getOrders()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.onFinished() }
            .subscribe({ view.onEvent(AuthEvent(it)) }, { view.onFailure(it) }))
    }

    fun deleteOrder(order: Order) {
        // No progress is shown here. On success, load() fetches the whole list again, so the row
        // disappears only after the server confirms; errors go to onError, not onFailure.
        disposables.add(ServerCalls.withApiErrors(api.deleteOrder(order.id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ load() }, { view.onError(it) }))
    }
}
