package app.delivery

import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer

// The map screen's helpers under the other names its code gives them.
internal typealias CameraChangeHandler = MapCameraListener
internal typealias SelectOrderTypeClickListener = OrderTypeClickListener
internal typealias DialogButtonHandler = OrderTypeActionLambda
typealias RestaurantCardAction = RestaurantCardClickListener
typealias CallbackConsumer = LambdaAdapter
typealias RestaurantMapPresenter = RegionSelectPresenter
internal typealias OrderTypeController = AddressPanelController

/** The map screen's view as the presenter callbacks name it: DeliveryListener, its calls under their other names. */
typealias RestaurantMapView = DeliveryListener

fun DeliveryListener.showGeoZones(response: GeoZonesResponse) = onGeoZonesLoaded(response)

fun DeliveryListener.showRestaurant(restaurant: RestaurantFromServer) = onRestaurantLoaded(restaurant)

fun DeliveryListener.showError(error: Throwable) = onRequestFailed(error)

fun DeliveryListener.showAddress(address: app.address.DeliveryAddress) = onItemSelected(address)

fun DeliveryListener.showUserLocation(latitude: Double, longitude: Double) = onLocationUpdated(latitude, longitude)

/** The first camera position of the map (no animation). */
fun DeliveryListener.moveCamera(latitude: Double, longitude: Double) = onPositionSelected(latitude, longitude)

fun DeliveryListener.onRegionChanged() = onRefreshed()
