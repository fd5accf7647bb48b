/*
 * Fetches the current region by regionRepository's id. On success it swaps that region into the
 * cached region list by id, keeping the list order; a region missing from the list is not added.
 */
package app.cart

import app.auth.ApiService
import app.delivery.functions.RegionRepository
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.core.Single

/** The region's settings: refreshRegion loads the current region anew and keeps its settings and methods. */
class CartItemLayoutBinding(@JvmField val api: ApiService, @JvmField val regionRepository: RegionRepository) {
    fun refreshRegion(): Single<Region> =
        com.bumptech.glide.ServerCalls.withApiErrors(api.fetchRegion(regionRepository.currentRegionId())).doOnSuccess { region ->
            regionRepository.regionsData.setData(regionRepository.regionsData.data.orEmpty().map { if (it.id == region.id) region else it })
            // A null settings or shippingMethods leaves the value already in AppSettings in place
            // instead of clearing it.
            region.settings?.let { AppSettings.regionSettings = it }
            region.shippingMethods?.let { AppSettings.shippingMethods = it }
        }
}
