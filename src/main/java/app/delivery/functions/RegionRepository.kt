/*
 * Resolves which region id requests use: a pending map choice overrides the saved
 * AppSettings.regionId until it is cleared. The region property and regionSingle look up that id
 * in the cached regionsData list. fetchRegion asks the server and copies the region's settings,
 * shipping methods and currency into AppSettings. currentRegion prefers the cached entry and asks
 * the server only when the cache has none. regionsLoaded is a PublishSubject, so only subscribers
 * present at the time of an emit receive it.
 */
package app.delivery.functions

import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.DataCache
import com.telvavik.deliveryguru.utils.Signal
import io.reactivex.rxjava3.subjects.PublishSubject

/** The regions from the startup answer and the one the user is in (AppSettings.regionId). */
class RegionRepository {
    @JvmField
    val regionsData = DataCache<List<Region>>()

    @JvmField
    val regionsLoaded = PublishSubject.create<Signal>()

    /**
     * Computed on every read, so setting pendingRegionId back to null falls back to the saved id
     * at once.
     */
    val id: Long get() = pendingRegionId ?: AppSettings.regionId // a region picked on the map takes the requests

    /**
     * Null both while the cache has no data and when no cached region has the id. With duplicate
     * ids the first match wins.
     */
    val region: Region? get() = regionsData.data?.firstOrNull { it.id == id }

    fun selectRegion(regionId: Long) {
        // Writes only the saved id. A pending map choice still wins in id until pendingRegionId is
        // set to null.
        AppSettings.regionId = regionId
    }
    // The user's region fresh from the server; its settings and methods are kept for the cart and checkout
    fun fetchRegion(): io.reactivex.rxjava3.core.Single<Region> =
        com.bumptech.glide.ServerCalls.withApiErrors((locator.ServiceLocator.getApp().appComponent as app.inject.AppComponent).apiServiceProvider.get().fetchRegion(id))
            .doOnSuccess { region ->
                region.settings?.let { AppSettings.regionSettings = it }
                // A null settings or shipping list from the server leaves the stored value as it
                // was, and so does an empty currency on the next line.
                region.shippingMethods?.let { AppSettings.shippingMethods = it }
                if (region.currency.isNotEmpty()) AppSettings.currencyCode = region.currency
            }

    /**
     * fetchRegion is called here and reads id at once, so the request targets the region current
     * at this call, not at subscription.
     */
    fun regionObservable(): io.reactivex.rxjava3.core.Observable<Region> = fetchRegion().toObservable()

    /** A region picked on the map but not committed yet (the map screen commits it with saveRegionId). */
    var pendingRegionId: Long? = null

    /** Told when the map screen goes away (it detaches itself by setting null). */
    var callback: Any? = null

    fun saveRegionId(regionId: Long) = selectRegion(regionId)

    /** The region requests go to: the pending one while the map screen has one, else the saved one. */
    fun currentRegionId(): Long = id

    /**
     * Same value as currentRegionId and id.
     */
    fun selectedId(): Long = currentRegionId()

    /** All regions from the startup answer. */
    fun regionsSingle(): io.reactivex.rxjava3.core.Single<List<Region>> =
        io.reactivex.rxjava3.core.Single.fromCallable { regionsData.data.orEmpty() }

    /** The current region (currentRegionId); fails when the startup answer has no such region. */
    fun regionSingle(): io.reactivex.rxjava3.core.Single<Region> = io.reactivex.rxjava3.core.Single.fromCallable {
        // Read inside the callable, so the id is the one current at subscription, unlike
        // fetchRegion, which reads it when called.
        val regionId = currentRegionId()
        // Also fails with NoSuchElementException while the cache is still empty, since data is
        // then null.
        regionsData.data?.firstOrNull { it.id == regionId } ?: throw NoSuchElementException("No region $regionId")
    }

    // The user's region, from the startup answer or else from the server (GET regions/{id})
    fun currentRegion(): io.reactivex.rxjava3.core.Single<Region> = region?.let { io.reactivex.rxjava3.core.Single.just(it) }
        ?: com.bumptech.glide.ServerCalls.withApiErrors(((com.telvavik.deliveryguru.App.instance.appComponent as app.inject.AppComponent)
            .apiServiceProvider.get()).fetchRegion(id))
}
