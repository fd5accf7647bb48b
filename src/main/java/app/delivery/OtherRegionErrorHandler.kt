/*
 * Error mapper for an Rx chain. When switching is allowed and the first API error names another
 * region, it clears the cart, saves that region's id and returns a new region load in place of the
 * error.
 */
package app.delivery

import app.auth.ApiException
import app.region.RegionCheckPresenter
import io.reactivex.rxjava3.core.Single

class OtherRegionErrorHandler(
    private val presenter: RegionCheckPresenter,
    private val switchRegion: Boolean
) : (Throwable) -> Single<*> {

    override fun invoke(e: Throwable): Single<*> {
        if (switchRegion) {
            // The server points to another region: switch to it and load again
            if (e is ApiException) {
                val otherRegion = e.errors.firstOrNull()?.meta?.otherRegion
                if (otherRegion != null) {
                    presenter.cartManager.clear()
                    val id = otherRegion.id
                    val regionId = id?.toLong() ?: 0L
                    presenter.regionRepository.saveRegionId(regionId)
                    return presenter.loadRegion(false)
                }
            }
        }
        // Any other error, or any error when switchRegion is false, passes through unchanged as a
        // failed Single.
        return Single.error<Any>(e)
    }
}
