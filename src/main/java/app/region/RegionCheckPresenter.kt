/*
 * Fetches the current region through ServerCalls.withApiErrors and passes any failure, together
 * with switchRegion, to OtherRegionErrorHandler, whose Single takes the failed one's place.
 */
package app.region

import app.auth.ApiService
import app.cart.CartManager
import app.delivery.OtherRegionErrorHandler
import app.delivery.functions.RegionRepository
import io.reactivex.rxjava3.core.Single

/** Loads the user's region; with switchRegion a server that names another region moves the user there. */
class RegionCheckPresenter(@JvmField val cartManager: CartManager, @JvmField val regionRepository: RegionRepository,
                           @JvmField val api: ApiService) {
    /**
     * The region id is read when loadRegion is called, and a successful result passes through
     * typed as Any.
     */
    fun loadRegion(switchRegion: Boolean): Single<*> =
        com.bumptech.glide.ServerCalls.withApiErrors(api.fetchRegion(regionRepository.currentRegionId()))
            .map { it as Any }
            .onErrorResumeNext { OtherRegionErrorHandler(this, switchRegion).invoke(it) as Single<Any> }
}
