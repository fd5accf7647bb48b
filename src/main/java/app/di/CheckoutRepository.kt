/*
 * Loads the region saved in AppSettings.regionId. storeRegion copies its settings and shipping
 * methods into AppSettings and returns the same region, so it can serve as a map step.
 */
package app.di

import app.auth.ApiService
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.core.Single

/** What checkout needs ready before it opens: the user's region with its shipping and payment methods. */
class CheckoutRepository(@JvmField val api: ApiService) {
    fun load(): Single<Region> = com.bumptech.glide.ServerCalls.withApiErrors(api.fetchRegion(AppSettings.regionId))

    /** Keeps a freshly loaded region's settings and shipping methods (what the order is checked against). */
    fun storeRegion(region: Region): Region {
        // Null fields leave the stored values unchanged. Unlike RegionRepository.fetchRegion, the
        // currency is not copied.
        region.settings?.let { AppSettings.regionSettings = it }
        region.shippingMethods?.let { AppSettings.shippingMethods = it }
        return region
    }
}
