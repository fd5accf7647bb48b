/*
 * Drives the splash start as one RxJava chain. The startup response is stored, a failure is turned
 * into a fallback Single, and the active-order and region step then produces the value the screen
 * acts on. The work runs on the io scheduler and results arrive on the main thread, and the
 * subscription is kept in disposables. checkDeliveryRegion combines a region fetch with an
 * optional reverse lookup of the saved delivery point.
 */
package app.lifecycle2

import app.auth.ApiService
import app.handlers.StartupHandler
import app.startup.StartupRepository
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The splash screen's start: the startup call (stored by StartupHandler), then the active orders and the region
 * check (OrderMapHandler) decide between the order-type screen and the menu.
 */
class CartRegionPresenter(
    @JvmField val startupRepository: StartupRepository,
    @JvmField val orderRepository: OrderRepository,
    @JvmField val router: Router
) : BasePresenter<LifecycleListener>() {

    /**
     * The casts to Single<Any> are unchecked because the handlers return untyped values.
     */
    @Suppress("UNCHECKED_CAST")
    fun start() {
        // onErrorResumeNext sits before the order step, so a failed startup call still reaches it
        // through StartupHandler kind 1. An error raised by the order step goes straight to the
        // handler given kind 2.
        disposables.add(startupRepository.api.getStartup()
            .flatMap { StartupHandler(startupRepository, 0).invoke(it) as Single<Any> }
            .onErrorResumeNext { StartupHandler(startupRepository, 1).invoke(it) as Single<Any> }
            .flatMap { OrderMapHandler(this, 0).invoke(it) as Single<Any> }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ OrderMapHandler(this, 1).invoke(it) }, { OrderMapHandler(this, 2).invoke(it) }))
    }

    companion object {
        /**
         * Whether the saved order still works: the user's region offers its shipping type and, with checkAddress,
         * the saved delivery address lies in this region's zones.
         */
        @JvmStatic
        fun checkDeliveryRegion(presenter: CartRegionPresenter, checkAddress: Boolean): Single<Boolean> {
            val api = presenter.orderRepository.api
            // Order details are read once, when the method is called, not at subscription time.
            // The region id inside map, by contrast, is read when the answer arrives.
            val details = AppSettings.orderDetails
            // With a saved shipping type, the region must offer that method; without one, any
            // shipping method is enough. A saved type the region lacks gives false.
            val region = com.bumptech.glide.ServerCalls.withApiErrors(api.fetchRegion(AppSettings.regionId)).map { region ->
                details.shippingType?.let { region.getShippingMethod(it) != null } ?: region.hasShippingMethods()
            }
            val coordinates = details.address?.coordinates
            // The region result is returned alone when no address check was asked for, when the
            // order is not a delivery, or when the saved address has no point.
            if (!checkAddress || details.shippingType != ShippingType.DELIVERY || coordinates == null) return region
            // A false region result short-circuits to false with no location call. Otherwise, the
            // region found at the saved point must have the user's region id.
            return region.flatMap { ok ->
                if (!ok) Single.just(false)
                else com.bumptech.glide.ServerCalls.withApiErrors(api.byLocation(coordinates.latitude, coordinates.longitude))
                    .map { it.regionId == AppSettings.regionId }
            }
        }
    }
}

/** The user's orders on the server. */
class OrderRepository(@JvmField val api: ApiService)

/** The screen's way out: exit() is asked before the splash hands over to the menu. */
class Router {
    /**
     * Starts false; only exit() sets it, and it never goes back.
     */
    var exited = false
        private set

    fun exit() {
        exited = true
    }
}
