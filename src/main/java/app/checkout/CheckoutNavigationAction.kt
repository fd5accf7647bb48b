/*
 * Runs one checkout action, chosen by kind, when invoked, for example from the confirm button
 * built in CheckoutClickListener. The actions open the menu or order type screen, clear or discard
 * the cart, reload cart data, confirm an order or payment, or enable the privilege. The reload
 * kinds build Rx chains, pass success and failure to PresenterCallback handlers and keep the
 * subscription in presenter.disposables.
 */
package app.checkout

import android.content.Intent
import app.callbacks.CallbackConsumer
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.EventLogger
import com.telvavik.deliveryguru.utils.ResultMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable

/**
 * Kinds 2, 6 and 7 do the same thing. Any unmatched kind, such as 10 or a negative one, enables
 * the privilege.
 */
class CheckoutNavigationAction(val activity: CheckoutActivity, val kind: Int) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                activity.openScreen(Intent(activity, MenuActivity::class.java))
            }
            1 -> {
                val presenter = activity.presenter()
                // The view is told only after cart.clear() has returned.
                presenter.cart.clear()
                presenter.view.onCartCleared()
            }
            2 -> {
                activity.startActivity(SelectOrderTypeActivity.createIntent(activity, true))
                EventLogger.logOrderTypeOpened("checkout")
            }
            3 -> {
                val presenter = activity.presenter()
                // The cart reload and the coupon load (mapped by ResultMapper) are concatenated.
                // concatMapSingle runs them one at a time in that order, and toList gathers both
                // results into one list.
                val sources = arrayOf(presenter.cart.reload(), presenter.coupons.load().map(ResultMapper.INSTANCE))
                val flowable = Flowable.fromArray(*sources)
                val concatenated = flowable.concatMapSingle({ it }, Flowable.bufferSize())
                val single = concatenated.toList()
                val scheduled = single.subscribeOn(AppSchedulers.io())
                val mainScheduler = AndroidSchedulers.mainThread()
                val successCallback = PresenterCallback(presenter, 10)
                val onSuccess = CallbackConsumer(23, successCallback)
                val errorCallback = PresenterCallback(presenter, 11)
                val onError = CallbackConsumer(24, errorCallback)
                val observer = P6.ConsumerSingleObserver(onSuccess, 1, onError)
                try {
                    // A NullPointerException passes through unchanged, and any other failure from
                    // subscribe is wrapped by subscribeFailure.
                    scheduled.subscribe(U6.ObserveOnSingleObserver(observer, mainScheduler))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
                }
                presenter.disposables.add(observer)
                // updateSummary is called right after subscribing and does not wait for the
                // reloads to finish.
                activity.presenter().updateSummary()
            }
            4 -> {
                val presenter = activity.presenter()
                val reload = presenter.cart.reload()
                // Only the cart is reloaded here. Scheduling goes through onIo with
                // presenter.schedulers, unlike kind 3, which uses AppSchedulers.io() directly.
                val scheduled = com.mapbox.maps.extension.style.utils.RxCalls.onIo(presenter.schedulers, reload)
                val mainScheduler = AndroidSchedulers.mainThread()
                val successCallback = PresenterCallback(presenter, 5)
                val onSuccess = ConsumerAdapter(successCallback, 6)
                val errorCallback = PresenterCallback(presenter, 6)
                val onError = CallbackConsumer(20, errorCallback)
                val observer = P6.ConsumerSingleObserver(onSuccess, 1, onError)
                try {
                    scheduled.subscribe(U6.ObserveOnSingleObserver(observer, mainScheduler))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
                }
                presenter.disposables.add(observer)
            }
            5 -> {
                activity.presenter().cart.discard()
                // The cart is discarded before the activity finishes.
                activity.finish()
            }
            6, 7 -> {
                activity.startActivity(SelectOrderTypeActivity.createIntent(activity, true))
                EventLogger.logOrderTypeOpened("checkout")
            }
            8 -> {
                activity.presenter().confirmOrder()
            }
            9 -> {
                activity.presenter().confirmPayment()
            }
            else -> {
                activity.presenter().setPrivilegeEnabled(true)
            }
        }
    }
}
