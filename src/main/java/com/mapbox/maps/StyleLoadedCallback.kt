/*
 * Runs when the map's style is ready. Unless the activity is finishing or destroyed, it builds the
 * pin manager on that style, starts the region and restaurant loads, marks the screen as shown and
 * then asks for the two location permissions. The request's result goes to a region lambda, and
 * its subscription joins the presenter's subscriptions.
 */
package com.mapbox.maps

import app.delivery.OrderTypeRegionLambda
import app.map.MarkerManager
import app.permissions.PermissionRequester
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity

/**
 * The map screen's style-loaded callback (kind 3): with the style the restaurant pins can
 * be drawn, so the pin manager is made and the loads start (cart and location, zones, region and restaurants); the
 * location permission decides the my-location button and the user's puck.
 */
class StyleLoadedCallback(private val kind: Int, private val activity: Any) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        val activity = activity as SelectOrderTypeActivity
        // The style can load after the screen has closed, and building views or starting loads
        // then would act on a dead activity.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.markerController = MarkerManager(activity, style, activity.markerManager, activity.restaurantCard.panelController)
        activity.presenter.loadRegions()
        activity.loadRestaurants(false)
        activity.wasShown = true
        val permissions = PermissionRequester(activity)
            .request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
        val lambda = OrderTypeRegionLambda(activity, 0)
        // A failed request is passed on as false, the same as a denial.
        activity.presenter.subscriptions.add(permissions.subscribe({ lambda.invoke(it) }, { lambda.invoke(false) }))
    }
}
