package app.delivery.functions

import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.DataCache
import com.telvavik.deliveryguru.utils.Signal

/** The regions from the startup answer and the one the user is in (AppSettings.regionId). */
class RegionRepository {
    @JvmField
    val regionsData = DataCache<List<Region>>()

    @JvmField
    val regionsLoaded = d7.d_2<Signal>()

    val id: Long get() = AppSettings.regionId

    val region: Region? get() = regionsData.data?.firstOrNull { it.id == id }

    fun selectRegion(regionId: Long) {
        AppSettings.regionId = regionId
    }
    // checkout: the user's region fresh from the server; its settings and methods are kept for the cart and checkout
    fun fetchRegion(): io.reactivex.rxjava3.core.Single<Region> =
        com.bumptech.glide.c_2.F((locator.ServiceLocator.getApp().appComponent as app.inject.AppComponent).apiServiceProvider.get().fetchRegion(id))
            .doOnSuccess { region ->
                region.settings?.let { AppSettings.regionSettings = it }
                region.shippingMethods?.let { AppSettings.shippingMethods = it }
                if (region.currency.isNotEmpty()) AppSettings.currencyCode = region.currency
            }

    fun regionObservable(): io.reactivex.rxjava3.core.Observable<Region> = fetchRegion().toObservable()
}
