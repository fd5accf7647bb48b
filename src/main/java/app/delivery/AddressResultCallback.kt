/*
 * Handles the result of checking an accepted delivery address. The secondary constructor that
 * built it, told apart by argument order, fixes the success flag and so how invoke reads its
 * value: a Pair of the geocoding answer and the current region, or a Throwable. Both branches
 * first tell the view that the request completed.
 */
package app.delivery

import app.auth.ApiException
import com.telvavik.deliveryguru.data.api.models.AddressJson
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeResponse
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings

/**
 * The answer to an accepted delivery address. Success (address first): a point in the current region saves the
 * address as the order's delivery address and leaves for the menu; a point in another region is remembered and the
 * region dialog shown. Error (point first): the server's other region is remembered and the dialog shown, any other
 * failure goes to the view.
 */
class AddressResultCallback private constructor(
    private val presenter: RegionSelectPresenter,
    private val address: Address,
    private val latitude: Double,
    private val longitude: Double,
    private val success: Boolean
) : (Any?) -> Unit {

    /**
     * Address before coordinates: the success callback.
     */
    constructor(presenter: RegionSelectPresenter, address: Address, latitude: Double, longitude: Double) :
        this(presenter, address, latitude, longitude, true)

    /**
     * Coordinates before address: the error callback.
     */
    constructor(presenter: RegionSelectPresenter, latitude: Double, longitude: Double, address: Address) :
        this(presenter, address, latitude, longitude, false)

    override fun invoke(value: Any?) {
        presenter.view.onComplete()
        if (success) {
            @Suppress("UNCHECKED_CAST")
            val (geo, region) = value as Pair<GeoCodeResponse, Region>
            // A regionId of 0 is treated as the current region. Example: region.id 5 and
            // geo.regionId 7 remember 7 and show the error instead of saving.
            if (geo.regionId != 0L && geo.regionId != region.id) {
                remember(geo.regionId)
                presenter.showError(ApiException(app.auth.ErrorType.UNKNOWN_ERROR, emptyList(), 0, null))
                return
            }
            val details = AppSettings.orderDetails
            details.shippingType = ShippingType.DELIVERY
            // Geocoded fields win over the typed ones, except street, which comes only from geo;
            // entrance, floor, apartment, intercom and comment always come from the user's
            // address.
            details.address = AddressJson(geo.address ?: address.street, geo.city ?: address.city, geo.street, geo.building ?: address.building,
                address.entrance, address.floor, address.apartment, address.intercom, address.comment, geo.coordinates ?: address.coordinates)
            details.pickupPoint = null
            // The changed details are assigned back to AppSettings, not only mutated in place.
            AppSettings.orderDetails = details
            AppSettings.addressSelected = true
            if (presenter.regionRepository.pendingRegionId != null) presenter.clearSelectedRegion() else presenter.view.onReset()
        } else {
            val error = value as Throwable
            // Only the first error's meta is read. Example: an otherRegion with id 12 remembers
            // region 12L; with no id the failure goes to onLoadFailed.
            val otherRegion = (error as? ApiException)?.errors?.firstOrNull()?.meta?.otherRegion
            if (otherRegion?.id != null) {
                remember(otherRegion.id.toLong())
                presenter.showError(error)
            } else {
                presenter.view.onLoadFailed(error)
            }
        }
    }

    private fun remember(regionId: Long) {
        presenter.deliveryMode = true
        presenter.latitude = latitude
        presenter.longitude = longitude
        presenter.address = address
        presenter.regionId = regionId
    }
}
