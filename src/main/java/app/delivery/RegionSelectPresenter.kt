/*
 * Drives the region and restaurant selection screen: each load method builds an RxJava chain that
 * works off the main thread, delivers to the main thread and hands results to callbacks that call
 * back into this presenter and its view. Every observer is added to subscriptions, and the geo
 * zone and region-by-id loads are also kept in their own fields so a newer call disposes the older
 * one first. A region picked with selectRegion stays pending in the repository until
 * clearSelectedRegion saves it. A pickup point in another region is recorded in fields that
 * restoreSelection later replays.
 */
package app.delivery

import com.telvavik.deliveryguru.data.api.models.PickupPoint
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.LocaleManager
import com.telvavik.deliveryguru.utils.Unwrapper
import app.adapters.ConsumerAdapter
import app.analytics.Analytics
import app.api.ApiErrorCode
import app.auth.ApiException
import app.cart.CartManager
import app.auth.CombineFunction
import app.ui.base.BasePresenter
import app.base.setRetryAction
import app.deliveryguru.callbacks.DispatchLambda
import app.cart.CartItemLayoutBinding
import app.delivery.functions.RegionRepository
import app.handlers.GeoRepository
import app.handlers.ResponseMapper
import app.orders.BannerBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.exceptions.Exceptions

class RegionSelectPresenter(
    val appSchedulers: AppSchedulers,
    val geoRepository: GeoRepository,
    val cartManager: CartManager,
    val regionRepository: RegionRepository,
    val analytics: Analytics,
    val restaurantSource: BannerBinding,
    val resourceManager: LocaleManager,
    val locationProvider: GeoRepository,
    val regionRefresher: CartItemLayoutBinding,
    val locationClient: com.google.android.gms.internal.measurement.ContentBinding
) : BasePresenter<DeliveryListener>() {

    /**
     * Set once RegionLoadCallback reports a region without shipping methods, so onLoaded fires for
     * that case only once per presenter.
     */
    var noRestaurantsShown = false
    /**
     * deliveryMode, regionId, latitude, longitude, pickupPoint and address hold the last choice;
     * restoreSelection reads them to select the address when deliveryMode is true and the pickup
     * point otherwise.
     */
    var deliveryMode = false
    var regionId: Long? = null
    var latitude = 0.0
    var longitude = 0.0
    var pickupPoint: PickupPoint? = null
    var address = Address()
    /**
     * Replaced by RegionLoadCallback on each successful load; it starts empty.
     */
    var restaurants: List<RestaurantMarker> = emptyList()
    /**
     * These start as EmptyDisposable.INSTANCE, so dispose() can be called on them before any load has run.
     */
    var geoZonesSubscription: Disposable = EmptyDisposable.INSTANCE
    var regionSubscription: Disposable = EmptyDisposable.INSTANCE
    var addressSubscription: Disposable = EmptyDisposable.INSTANCE

    /**
     * Commits the region picked by selectRegion: the pending id, if any, is saved and then
     * cleared, so a second call saves nothing new. isRegionChanged is set before the view is reset
     * and told of the change.
     */
    fun clearSelectedRegion() {
        regionRepository.pendingRegionId?.let { regionRepository.saveRegionId(it) }
        regionRepository.pendingRegionId = null
        AppSettings.isRegionChanged = true
        view.onReset()
        view.onRegionChanged()
    }

    /**
     * Each time a view attaches, dispose() is called on all three tracked subscriptions, the same call
     * loadGeoZones makes before replacing its own.
     */
    override fun attachView(view: DeliveryListener) {
        super.attachView(view)
        geoZonesSubscription.dispose()
        regionSubscription.dispose()
        addressSubscription.dispose()
    }

    fun loadRegions() {
        view.onLoadingStarted()
        // Zips the loaded location, mapped through Unwrapper, with the cart load: the success
        // callback runs only when both succeed, and a failure of either reaches the error
        // callback.
        val single = Single.zip(
            locationProvider.load()
                .map(Unwrapper.INSTANCE),
            cartManager.loadCart(),
            CombineFunction(6, false)
        )
            .subscribeOn(AppSchedulers.background())
        val mainThread = AndroidSchedulers.mainThread()
        val observer = P6.ConsumerSingleObserver(
            ConsumerAdapter(26, PresenterCallback(this, 0)),
            1,
            ConsumerAdapter(27, PresenterCallback(this, 1))
        )
        // Subscribes with results delivered on the main thread; non-fatal failures are rethrown wrapped
        try {
            single.subscribe(U6.ObserveOnSingleObserver(observer, mainThread))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
        }
        // Kept in subscriptions so the presenter's teardown can dispose the request.
        subscriptions.add(observer)
    }

    fun selectAddress(latitude: Double, longitude: Double, address: Address) {
        view.onLoadingStarted()

        // Looks up the region for the given coordinates together with the current region; both
        // callbacks get the address and coordinates, so either outcome can use the chosen point.
        val geoObservable = com.bumptech.glide.ServerCalls.withApiErrors(geoRepository.api.byLocation(latitude, longitude)).toObservable()
        val regionObservable = regionRepository.regionSingle().toObservable()
        val observable = Observable.zip(geoObservable, regionObservable, CombineFunction(5))
            .subscribeOn(AppSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = observable.subscribe(
            ConsumerAdapter(21, AddressResultCallback(this, address, latitude, longitude)),
            ConsumerAdapter(22, AddressResultCallback(this, latitude, longitude, address))
        )
        subscriptions.add(observer)
    }

    fun selectPickupPoint(point: PickupPoint) {
        // A point in a region other than the current one is not loaded. The choice is stored with
        // deliveryMode false so restoreSelection can replay it, and an error is shown instead.
        if (point.region != regionRepository.currentRegionId()) {
            deliveryMode = false
            pickupPoint = point
            regionId = point.region
            showError(ApiException(ApiErrorCode.UNKNOWN_ERROR, emptyList(), 0, null))
            return
        }
        // In the same region, the region is read on IO and the success callback then receives the
        // chosen point.
        view.onLoadingStarted()

        val single = com.mapbox.maps.extension.style.utils.RxCalls.onIo(appSchedulers, regionRepository.regionSingle())
        val mainThread = AndroidSchedulers.mainThread()
        val observer = P6.ConsumerSingleObserver(
            ConsumerAdapter(28, DispatchLambda(this, 11, point)),
            1,
            ConsumerAdapter(29, PresenterCallback(this, 2))
        )
        try {
            single.subscribe(U6.ObserveOnSingleObserver(observer, mainThread))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
        }
        subscriptions.add(observer)
    }

    fun loadRestaurants(moveCamera: Boolean, withRestaurants: Boolean) {
        // Registers ReloadAction with the same two flags before any request, so a retry repeats
        // this exact load.
        setRetryAction(this, ReloadAction(this, moveCamera, withRestaurants))
        // With withRestaurants false, the restaurant step gets an empty list and no restaurant
        // request is made.
        val extra = if (withRestaurants) {
            val store = restaurantSource
            val currentRegionId = store.regionRepository.currentRegionId()
            com.bumptech.glide.ServerCalls.withApiErrors(store.api.restaurants("true", currentRegionId))
                .map(ResponseMapper(20, false))
        } else {
            Single.just(emptyList<Any>())
        }
        // The chain reads the region on IO and runs the success callback on the main thread. It
        // then runs afterRegion and then the extra step on the background scheduler, and moves the
        // result back to the main thread for RegionLoadCallback.
        val regionSingle = com.mapbox.maps.extension.style.utils.RxCalls.onIo(appSchedulers, regionRepository.regionSingle())
        val regionOnMain = regionSingle.observeOn(AndroidSchedulers.mainThread())
        val source = regionOnMain.doOnSuccess(LambdaAdapter(0, PresenterCallback(this, 13)))
        val background = AppSchedulers.background()
        val afterRegion = LambdaAdapter(1, PresenterCallback(this, 3))
        val withExtra = LambdaAdapter(2, DispatchLambda(this, 12, extra))
        val mainThread = AndroidSchedulers.mainThread()
        val observer = P6.ConsumerSingleObserver(
            LambdaAdapter(3, RegionLoadCallback(this, moveCamera)),
            1,
            LambdaAdapter(4, PresenterCallback(this, 4))
        )
        // Builds the observer chain and subscribes; non-fatal failures are rethrown wrapped
        try {
            // Observers are built from the last stage inward: mainObserver receives the final
            // result and regionObserver is the first to see the region.
            val mainObserver = U6.ObserveOnSingleObserver(observer, mainThread)
            val extraObserver = U6.FlatMapSingleObserver(0, mainObserver, withExtra)
            val regionObserver = U6.FlatMapSingleObserver(0, extraObserver, afterRegion)
            // The inner catch reports the failure through Exceptions.throwIfFatal and wraps it in a
            // NullPointerException, so the outer NPE catch rethrows it unchanged; the outer wrap
            // only sees failures from building the observers.
            try {
                source.subscribe(U6.ObserveOnSingleObserver(regionObserver, background))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                val wrapped = NullPointerException("subscribeActual failed")
                wrapped.initCause(e)
                throw wrapped
            }
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
        }
        subscriptions.add(observer)
    }

    fun loadGeoZones() {
        // Registers itself under retry key 1, so a retry repeats the geo zone load.
        retryActions[1] = ::loadGeoZones
        // The previous geo zone load is disposed, so only the latest answer reaches the callbacks.
        geoZonesSubscription.dispose()
        val single = com.bumptech.glide.ServerCalls.withApiErrors(geoRepository.api.geoZones())
            .subscribeOn(AppSchedulers.background())
        val mainThread = AndroidSchedulers.mainThread()
        val observer = P6.ConsumerSingleObserver(
            LambdaAdapter(7, PresenterCallback(this, 5)),
            1,
            LambdaAdapter(8, PresenterCallback(this, 6))
        )
        try {
            single.subscribe(U6.ObserveOnSingleObserver(observer, mainThread))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
        }
        subscriptions.add(observer)
        // Kept so that the next loadGeoZones call and attachView can dispose it.
        geoZonesSubscription = observer
    }

    fun selectRegionById(id: Long) {
        // The view shows loading before the earlier request is cancelled.
        view.onLoading()
        // A newer choice stops the load of the one before, so its late answer cannot replace it.
        regionSubscription.dispose()
        val single = com.bumptech.glide.ServerCalls.withApiErrors(restaurantSource.api.restaurant(id))
            .subscribeOn(AppSchedulers.background())
        val mainThread = AndroidSchedulers.mainThread()
        val observer = P6.ConsumerSingleObserver(
            LambdaAdapter(5, PresenterCallback(this, 9)),
            1,
            LambdaAdapter(6, PresenterCallback(this, 10))
        )
        try {
            single.subscribe(U6.ObserveOnSingleObserver(observer, mainThread))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
        }
        // Added to subscriptions like the other loads, so teardown ends it, and held in
        // regionSubscription for the next choice.
        subscriptions.add(observer)
        regionSubscription = observer
    }

    fun restoreSelection() {
        // The pending region is set from the recorded regionId before the cart is cleared and the
        // choice is replayed. With deliveryMode false and no pickupPoint, nothing is requested.
        regionId?.apply { regionRepository.pendingRegionId = this }
        cartManager.clear()

        if (deliveryMode) {
            selectAddress(latitude, longitude, address)
        } else {
            pickupPoint?.apply { selectPickupPoint(this) }
        }
    }

    /**
     * Only marks the region as pending; clearSelectedRegion saves it later. A region without a
     * name shows an empty title.
     */
    fun selectRegion(region: Region) {
        cartManager.clear()
        regionRepository.pendingRegionId = region.id
        region.center?.apply {
            view.onPositionChanged(latitude, longitude)
        }
        view.showRegionName(region.name ?: "")
        view.onCleared()
    }

    fun observeLocation() {
        // Reads the current location on the background scheduler and handles it, or its error, on
        // the main thread.
        val observable = locationClient.currentLocation()
            .subscribeOn(AppSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = observable.subscribe(
            ConsumerAdapter(23, PresenterCallback(this, 14)),
            ConsumerAdapter(24, PresenterCallback(this, 15))
        )
        subscriptions.add(observer)
    }

    fun showError(e: Throwable) {
        // The text is the other region's name from the first API error, or empty for any other
        // error or when that field is absent.
        val errorName =
            (e as? ApiException)?.errors?.firstOrNull()?.meta?.otherRegion?.name
                ?: ""

        // With an empty cart the name is shown as a title; otherwise it is shown as a message.
        if (cartManager.items.isEmpty()) {
            view.onTitle(errorName)
        } else {
            view.onMessage(errorName)
        }
    }

    /** The view the presenter talks to (the view state). */
    val listener: DeliveryListener get() = view

    val schedulers: AppSchedulers get() = appSchedulers

    /** Shows the saved delivery address in the sheet until the map's centre is looked up. */
    fun refreshAddress() {
        val details = AppSettings.orderDetails
        // Nothing is shown without a saved address or when the order is not a delivery; missing
        // coordinates become 0.0 each.
        val address = details.address ?: return
        if (details.shippingType != com.telvavik.deliveryguru.entity.ShippingType.DELIVERY) return
        val coordinates = address.coordinates
        view.onItemSelected(app.address.DeliveryAddress(address.city, address.address, address.building, false,
            coordinates?.latitude ?: 0.0, coordinates?.longitude ?: 0.0))
    }

    /**
     * Alias of loadRestaurants with the same flags.
     */
    fun loadMarkers(moveCamera: Boolean, withRestaurants: Boolean) = loadRestaurants(moveCamera, withRestaurants)

    /** The location settings were turned on: asks for the location again. */
    fun retryLocation() = observeLocation()

    companion object {
        /** After the cart and the saved location are in: the delivery zones. */
        @JvmStatic
        fun refresh(presenter: RegionSelectPresenter) = presenter.loadGeoZones()
    }
}
