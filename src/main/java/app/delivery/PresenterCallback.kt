/*
 * Acts as one of many callbacks for RegionSelectPresenter, picked by kind: each branch casts the
 * incoming value to the type it expects, so pairing a kind with the wrong value type throws
 * ClassCastException. Most branches update the view, log, or finish a loading step and return
 * Unit. Kinds 7 and 3 instead return a new stream for the caller to chain. Several kinds form
 * success and error pairs for the same work: 5 and 6 both finish loading step 1, and 0 and 1 both
 * refresh the presenter.
 */
package app.delivery

import android.location.Location
import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.Signal
import app.address.DeliveryAddress
import a3.LocationComparator
import s5.ResolutionRequiredException
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class PresenterCallback(@JvmField val presenter: RegionSelectPresenter, @JvmField val kind: Int): (Any?) -> Any? {
	override fun invoke(value: Any?): Any? = when (kind) {
		13 -> {
			val region = value as Region
			
			
			val orderDetails = AppSettings.orderDetails
			val address = orderDetails.address
			val point = orderDetails.pickupPoint
			val shippingType = orderDetails.shippingType
			
			// The camera target is chosen in this order: the delivery address coordinates, then
			// the pickup point location, then the region centre. If the chosen branch has null
			// coordinates, the camera stays put rather than falling back to the next option.
			if (shippingType == ShippingType.DELIVERY && address != null) {
				
				val coord = address.coordinates
				if (coord != null) {
					val mapView = presenter.view as DeliveryListener
					mapView.moveCamera(coord.latitude, coord.longitude)
				}
			} else if (orderDetails.shippingType == ShippingType.PICKUP && point != null) {
				
				
				
				val location = point.location
				if (location != null) {
					val mapView = presenter.view as DeliveryListener
					mapView.moveCamera(location.latitude, location.longitude)
				}
			} else {
				val center = region.center
				if (center != null) {
					val mapView = presenter.view as DeliveryListener
					mapView.moveCamera(center.latitude, center.longitude)
				}
			}
			Unit
		}
		8 -> {
			val restaurant = value as RestaurantMarker
			presenter.selectRegionById(restaurant.id)
			Unit
		}
		7 -> {
			val location = value as Location
			val markers = presenter.restaurants

			// sortedWith returns a sorted copy and leaves the presenter's list unchanged. An empty
			// list gives null here, which becomes an error stream instead of an empty one.
			val restaurant =
				markers.sortedWith(LocationComparator(1, location)).firstOrNull()
			
			if (restaurant != null) {
				Observable.just(restaurant)
			} else {
				Observable.error(IllegalStateException())
			}
		}
		5 -> {
			val zones = value as GeoZonesResponse
			// Loading is finished before the zones are shown. Kind 6 finishes the same step 1 on
			// failure, so loading ends on either path.
			presenter.completeLoading(1)
			presenter.view.showGeoZones(zones)
			Unit
		}
		3 -> {
			val region = value as Region
			
			
			// The region value is not used. Each refresh result is replaced by Signal, so
			// subscribers only learn that a refresh happened.
			presenter.regionRefresher.refreshRegion().map { Signal }
		}
		0 -> {
			val event = value as Signal
			RegionSelectPresenter.refresh(presenter)
			Unit
		}
		1 -> {
			// Errors are logged and then handled like success: the presenter refreshes all the
			// same.
			Timber.e(value as Throwable)
			RegionSelectPresenter.refresh(presenter)
			Unit
		}
		2 -> {
			val error = value as Throwable
			presenter.view.onLoadFailed(error)
			Timber.e(error)
			Unit
		}
		4 -> {
			Timber.e(value as Throwable)
			presenter.completeLoading(0)
			Unit
		}
		6 -> {
			Timber.e(value as Throwable)
			presenter.completeLoading(1)
			Unit
		}
		9 -> {
			val restaurant = value as RestaurantFromServer
			// The restaurant is saved in AppSettings before the view shows it.
			AppSettings.restaurant = restaurant
			presenter.view.showRestaurant(restaurant)
			Unit
		}
		10 -> {
			val error = value as Throwable
			Timber.e(error)
			presenter.view.showError(error)
			Unit
		}
		11 -> {
			val address = value as DeliveryAddress
			presenter.view.showAddress(address)
			Unit
		}
		12 -> {
			Timber.e(value as Throwable)
			// On failure, an address built with false is shown so the view still gets an address.
			presenter.view.showAddress(DeliveryAddress(false))
			Unit
		}
		14 -> {
			val location = value as Location
			presenter.view.showUserLocation(location.latitude, location.longitude)
			Unit
		}
		else -> {
			// Kinds above 14 land here and must be a Throwable. Only a
			// ResolutionRequiredException reaches the view; other errors are reported and dropped.
			val error = value as Throwable
			Timber.e(error)
			when (error) {
				is ResolutionRequiredException    -> presenter.view.resolveLocationSettings(error.resolvableApiException)
				else       -> {
				}
			}
			Unit
		}
	}
}
