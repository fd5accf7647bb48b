/*
 * Loads an order and the current region together, then hands the pair, or the failure, to
 * OrderCreatedHandler on the main thread.
 */
package app.checkout

import app.auth.ApiService
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

/** The order success screen: the placed order with its region (the phone to call), loaded together. */
class CheckoutSuccessPresenter(private val api: ApiService, private val schedulers: AppSchedulers) :
    app.ui.base.BasePresenter<RegionOrderListener>() {

    /** 1 while the order loads, 0 once it is there or failed. */
    var state = 0
        private set

    /**
     * Sets state directly; loadOrder uses it to mark the load as running.
     */
    fun updateState(state: Int) {
        this.state = state
    }

    fun loadOrder(orderId: Long) {
        updateState(1)
        val region = com.bumptech.glide.ServerCalls.withApiErrors(api.fetchRegion(AppSettings.regionId))
        val order = com.bumptech.glide.ServerCalls.withApiErrors(api.getOrder(orderId))
        // zip waits for both requests on the io scheduler and delivers the pair only when both
        // succeed. Either failure goes to OrderCreatedHandler kind 1; kind 0 gets the pair.
        disposables.add(
            Single.zip(region, order) { r, o -> Pair(r, o) }
                .subscribeOn(schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ OrderCreatedHandler(this, 0).invoke(it) }, { OrderCreatedHandler(this, 1).invoke(it) })
        )
    }
}
