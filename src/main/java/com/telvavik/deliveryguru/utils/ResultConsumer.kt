/*
 * Handles an Rx result by type. Type 0 hands a non-null Location to a LocationReceiver. Any other
 * type stores a RestaurantId on the RestaurantView's presenter.
 */
package com.telvavik.deliveryguru.utils

import android.location.Location
import io.reactivex.rxjava3.functions.Consumer
import com.telvavik.deliveryguru.ui.restaurant.RestaurantView
import location.LocationReceiver
import model.RestaurantId
import restaurant.RestaurantViewContract

class ResultConsumer(private val type: Int, private val source: Any) : Consumer<Any?> {
  override fun accept(result: Any?) {
    when (type) {
      0 -> if(result != null) (source as LocationReceiver).receive(result as Location)
      else -> {
        val id = result as RestaurantId
        val restaurantView = source as RestaurantView
        restaurantView.presenter.selectedId = id
        // Without location permission, the view requests it instead of reloading.
        if (LocationUtils.hasPermission()) {
          restaurantView.presenter.reload()
        } else {
          (restaurantView.presenter.view as RestaurantViewContract).requestLocationPermissions()
        }
      }
    }
  }
}
