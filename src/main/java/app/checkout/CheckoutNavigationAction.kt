package app.checkout

import android.content.Intent
import app.callbacks.CallbackConsumer
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.EventLogger
import com.telvavik.deliveryguru.utils.ResultMapper

/**
 * Zero-argument action; kind selects the navigation or presenter call. Kinds 2, 6 and 7 run
 * identical code.
 */
class CheckoutNavigationAction(val activity: CheckoutActivity, val kind: Int) : Function0<Unit> {

    override fun invoke() {
        val checkout = activity
        when (kind) {
            0 -> {
                checkout.openScreen(Intent(checkout, MenuActivity::class.java))
            }
            1 -> {
                val presenter = checkout.presenter()
                // The cart is cleared before the view is notified, so the view sees it already
                // empty.
                presenter.cart.clear()
                (presenter.view as CheckoutView).onCartCleared()
            }
            2 -> {
                checkout.startActivity(SelectOrderTypeActivity.createIntent(checkout, true))
                EventLogger.logOrderTypeOpened("checkout")
            }
            3 -> {
                val presenter = checkout.presenter()
                // The cart reload and the coupon load run as one combined source. Coupon results
                // first pass through ResultMapper.
                val sources = arrayOf(presenter.cart.reload(), presenter.coupons.load().d(ResultMapper.INSTANCE))
                val flowable = R6.f_2(0, sources)
                val concatenated = R6.d_2(flowable, H6.c_2.a)
                val single = R6.n_2(0, concatenated)
                // The chain is set to the io scheduler, and callbacks are wrapped with
                // mainScheduler.
                val scheduled = single.e(AppSchedulers.io())
                val mainScheduler = I6.b_2.a()
                val successCallback = PresenterCallback(presenter, 10)
                val onSuccess = CallbackConsumer(23, successCallback)
                val errorCallback = PresenterCallback(presenter, 11)
                val onError = CallbackConsumer(24, errorCallback)
                val observer = P6.d_2(onSuccess, 1, onError)
                // A NullPointerException is rethrown unchanged. Any other Throwable is wrapped
                // with the message "subscribeActual failed".
                try {
                    scheduled.c(U6.g_2(observer, mainScheduler))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
                }
                // The observer is registered with the presenter's disposables so it can be
                // disposed with the rest.
                presenter.disposables.a(observer)
                checkout.presenter().updateSummary()
            }
            4 -> {
                val presenter = checkout.presenter()
                val reload = presenter.cart.reload()
                // This reload takes its scheduler from presenter.schedulers rather than
                // AppSchedulers.io().
                val scheduled = com.mapbox.maps.extension.style.utils.RxCalls.onIo(presenter.schedulers, reload)
                val mainScheduler = I6.b_2.a()
                val successCallback = PresenterCallback(presenter, 5)
                val onSuccess = ConsumerAdapter(successCallback, 6)
                val errorCallback = PresenterCallback(presenter, 6)
                val onError = CallbackConsumer(20, errorCallback)
                val observer = P6.d_2(onSuccess, 1, onError)
                try {
                    scheduled.c(U6.g_2(observer, mainScheduler))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
                }
                presenter.disposables.a(observer)
            }
            5 -> {
                // The cart is discarded before the activity finishes.
                checkout.presenter().cart.discard()
                checkout.finish()
            }
            6, 7 -> {
                checkout.startActivity(SelectOrderTypeActivity.createIntent(checkout, true))
                EventLogger.logOrderTypeOpened("checkout")
            }
            8 -> {
                checkout.presenter().confirmOrder()
            }
            9 -> {
                checkout.presenter().confirmPayment()
            }
            else -> {
                // The default kind turns the privilege on directly, without the concurrent-use
                // check that CheckoutCheckedListener makes.
                checkout.presenter().setPrivilegeEnabled(true)
            }
        }
    }
}
