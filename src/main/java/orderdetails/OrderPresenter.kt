/*
 * Backs the order screen. loadOrder fetches the order and then, in parallel, its region, the
 * profile and the order count; it shows them and caches the last three. cancelOrder reuses that
 * cache to redraw the cancelled order, and repeatOrder reports whether anything in the order can
 * be ordered again.
 */
package orderdetails

import app.auth.ApiService
import app.orders.events.OrderEventListener
import app.ui.base.BasePresenter
import com.bumptech.glide.ServerCalls
import com.telvavik.deliveryguru.data.api.models.Order
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.Analytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function4
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The order screen: loads the order with its region, the user's profile and how many orders the user has; cancels
 * it; checks whether its items can be ordered again (view.onRepeatChecked(true) when none can).
 */
class OrderPresenter(@JvmField val api: ApiService) : BasePresenter<OrderEventListener>() {

    /**
     * Null until a load succeeds; cancelOrder redraws only once both are set.
     */
    private var region: Region? = null
    private var profile: Profile? = null
    private var ordersQuantity = 0

    /**
     * Maps API errors, subscribes on the io scheduler and delivers on the main thread, for every
     * call in this presenter.
     */
    private fun <T : Any> Single<T>.onMain(): Single<T> = ServerCalls.withApiErrors(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** fromActive: opened from the menu's active orders (the same order call). */
    fun loadOrder(fromActive: Boolean, id: Long) {
        // Paired with onFinished in doFinally, which runs after success, after an error or on
        // disposal.
        view.onStarted()
        // The zip waits for all four results and fails as soon as any one of them fails, so the
        // view gets a single onError and never a partial order.
        disposables.add(api.getOrder(id).flatMap { order ->
            Single.zip(Single.just(order), api.fetchRegion(order.regionId), api.getProfile(), api.getOrders().map { it.size },
                Function4<Order, Region, Profile, Int, Array<Any>> { o, r, p, n -> arrayOf(o, r, p, n) })
        }.onMain().doFinally { view.onFinished() }.subscribe({ (order, region, profile, quantity) ->
            show(order as Order, region as Region, profile as Profile, quantity as Int)
        }, { view.onError(it) }))
    }

    private fun show(order: Order, region: Region, profile: Profile, quantity: Int) {
        this.region = region
        this.profile = profile
        ordersQuantity = quantity
        view.onOrderUpdated(order, region, profile, quantity)
    }

    fun cancelOrder(order: Order) {
        view.onStarted()
        disposables.add(api.cancelOrder(order.id).onMain().doFinally { view.onFinished() }.subscribe({ cancelled ->
            val region = region
            val profile = profile
            // The cancelled order is shown with the order count from the last load, not with a
            // fresh count.
            if (region != null && profile != null) show(cancelled, region, profile, ordersQuantity)
        }, { view.onFailure(it) }))
    }

    /** The inline cancel button: reported, then cancelled. */
    fun onCancelClicked(order: Order, ordersQuantity: Int, region: Region) {
        // The event is logged before the request, so it is sent even if cancelling then fails.
        Analytics.logEvent("cancel order", mapOf("OrdersQuantity" to ordersQuantity, "OrderNumber" to order.number))
        cancelOrder(order)
    }

    /** The view hears onRepeatChecked(true) when no item of the order is on today's menu, else onRepeatChecked(false). */
    fun repeatOrder(order: Order) {
        // No progress bracket is shown here; an empty item list also gives true, since none is
        // true on an empty list.
        disposables.add(api.repeatOrder(order.id).onMain().subscribe({ check ->
            view.onRepeatChecked(check.items.none { it.available })
        }, { view.onFailure(it) }))
    }
}
