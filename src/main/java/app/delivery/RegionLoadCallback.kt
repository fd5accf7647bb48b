/*
 * Receives the current region, the region list and the restaurant markers from
 * RegionSelectPresenter.loadRestaurants and pushes them into the presenter and its view. It stores
 * the restaurants, places the camera, then shows markers, the region name and zones, and finally
 * applies two one-time flags: the global region hint and the presenter's no-restaurants notice.
 */
package app.delivery

import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings

class RegionLoadCallback(
    private val presenter: RegionSelectPresenter,
    private val moveCamera: Boolean
) : (Triple<Region, List<Region>, List<RestaurantMarker>>) -> Unit {

    override fun invoke(triple: Triple<Region, List<Region>, List<RestaurantMarker>>) {
        val (currentRegion, regions, restaurants) = triple
        // The load has succeeded, so the retry action under key 0 is removed.
        presenter.removeRetryAction(0)
        presenter.restaurants = restaurants
        // Only regions with shipping methods are offered as zones; with two or more, the view is
        // told that switching is possible.
        val regionsWithMethods = regions.filter { it.hasShippingMethods() }

        if (moveCamera) {
            currentRegion.center?.apply {
                presenter.view.onPositionChanged(latitude, longitude)
            }
        } else {
            // Position the camera from the saved order details when possible
            val orderDetails = AppSettings.orderDetails
            val address = orderDetails.address
            // A saved delivery address with coordinates wins. Otherwise a pickup order whose point
            // is among the loaded restaurants selects that point by id, and failing both the
            // camera goes to the region centre.
            val coords = if (orderDetails.shippingType == ShippingType.DELIVERY && address != null) {
                address.coordinates
            } else {
                null
            }
            if (coords != null) {
                presenter.view.onPositionChanged(coords.latitude, coords.longitude)
            } else {
                val pickupPoint = orderDetails.pickupPoint
                val pendingRestaurantId = pickupPoint?.id
                val hasPendingPickupSelection = orderDetails.shippingType == ShippingType.PICKUP
                    && pendingRestaurantId != null
                    && restaurants.any { it.id == pendingRestaurantId }
                if (hasPendingPickupSelection && pendingRestaurantId != null) {
                    presenter.selectRegionById(pendingRestaurantId)
                } else {
                    currentRegion.center?.apply {
                        presenter.view.onPositionChanged(latitude, longitude)
                    }
                }
            }
        }

        presenter.view.onItemsLoaded(restaurants)

        presenter.view.showRegionName(
            currentRegion.name ?: presenter.resourceManager.getString(R.string.contact_subtitle)
        )

        presenter.view.onZonesLoaded(ArrayList(regionsWithMethods), regionsWithMethods.size > 1)
        // The region hint is offered only once
        if (!AppSettings.isRegionHintShown) {
            AppSettings.isRegionHintShown = true
            if (regionsWithMethods.size > 1) {
                presenter.view.onRegionSelected(currentRegion)
            }
        }
        // This checks the current region itself, not the filtered list; noRestaurantsShown keeps
        // onLoaded to one call per presenter.
        if (!currentRegion.hasShippingMethods() && !presenter.noRestaurantsShown) {
            presenter.noRestaurantsShown = true
            presenter.view.onLoaded()
        }
    }
}
