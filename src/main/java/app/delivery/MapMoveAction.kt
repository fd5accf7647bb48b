/*
 * Maps a camera tick to the address at one fixed point by calling the server synchronously, so it
 * blocks its thread until the answer comes.
 */
package app.delivery

import app.address.DeliveryAddress
import app.auth.ApiException
import io.reactivex.rxjava3.functions.Function

/**
 * The address at the map's centre (reverse geocoding on the server) once the camera has stopped. A point the server
 * refuses (another region, outside every zone) has no address here but keeps its coordinates, so accepting it asks
 * again and shows the answer: the switch to the other region, or the refusal with its message.
 */
class MapMoveAction(private val presenter: RegionSelectPresenter, private val latitude: Double,
                    private val longitude: Double) : Function<Long, DeliveryAddress> {
    override fun apply(tick: Long): DeliveryAddress = try {
        val geo = com.bumptech.glide.ServerCalls.withApiErrors(presenter.geoRepository.api.byLocation(latitude, longitude)).blockingGet()
        // The address line falls back to the street when the server gives none.
        DeliveryAddress(geo.city, geo.address ?: geo.street, geo.building, false, latitude, longitude)
    } catch (wrapped: RuntimeException) { // blockingGet hands a checked ApiException over wrapped
        // Any other cause is rethrown unchanged; an ApiException yields an address with only the
        // coordinates set.
        wrapped.cause as? ApiException ?: throw wrapped
        DeliveryAddress(null, null, null, false, latitude, longitude)
    }
}
