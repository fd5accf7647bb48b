/*
 * Gives the map screen's listener classes and view calls a second set of names; every function
 * here forwards to one DeliveryListener method with its arguments unchanged and returns that
 * method's result.
 */
package app.delivery

import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer

// The map screen's helpers under the other names its code gives them.
internal typealias CameraChangeHandler = MapCameraListener
/**
 * Typealiases name the same types, so values pass between both names without conversion.
 */
internal typealias SelectOrderTypeClickListener = OrderTypeClickListener
internal typealias DialogButtonHandler = OrderTypeActionLambda

// The map screen's view (DeliveryListener): its calls under the names the presenter callbacks use.
fun DeliveryListener.showGeoZones(response: GeoZonesResponse) = onGeoZonesLoaded(response)

fun DeliveryListener.showRestaurant(restaurant: RestaurantFromServer) = onRestaurantLoaded(restaurant)

fun DeliveryListener.showError(error: Throwable) = onRequestFailed(error)

/**
 * Hands the address on as the selected item.
 */
fun DeliveryListener.showAddress(address: app.address.DeliveryAddress) = onItemSelected(address)

fun DeliveryListener.showUserLocation(latitude: Double, longitude: Double) = onLocationUpdated(latitude, longitude)

/** The first camera position of the map (no animation). */
fun DeliveryListener.moveCamera(latitude: Double, longitude: Double) = onPositionSelected(latitude, longitude)

fun DeliveryListener.onRegionChanged() = onRefreshed()
