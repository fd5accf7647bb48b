/*
 * Handles values delivered to the order-type screen, and kind chooses what the value means: a
 * location-permission result, a request to close the screen, or a Region. Values are cast without
 * a check, so each kind must receive a value of its matching type.
 */
package app.delivery

import android.view.View
import com.mapbox.maps.plugin.locationcomponent.location
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import com.telvavik.deliveryguru.ui.select_order_type.mapView
import com.telvavik.deliveryguru.ui.select_order_type.myLocationButton
import kotlin.jvm.internal.Lambda

internal class OrderTypeRegionLambda(private val activity: SelectOrderTypeActivity, private val kind: Int) :
        Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        when (kind) {
            0 -> {
                val granted = value as Boolean
                // Only a grant turns on the map's location component. A denial hides the
                // my-location button but leaves the component as it was.
                if (granted) {
                    activity.binding.mapView.location.updateSettings { enabled = true }
                }
                activity.binding.myLocationButton.visibility = if (granted) View.VISIBLE else View.GONE
            }

            1 -> {
                // The repository callback is cleared before finishing, so the repository no longer
                // holds a reference back to this screen.
                activity.presenter.regionRepository.callback = null
                activity.finish()
            }
            else -> {
                val region = value as Region
                activity.presenter.apply {
                    // Picking the region that is already selected does nothing. When the cart has
                    // items, the listener gets onRegionRemoved instead of the region being
                    // switched directly.
                    if (region.id != regionRepository.selectedId()) {
                        if (cartManager.items.isNotEmpty()) {
                            listener.onRegionRemoved(region)
                        } else {
                            selectRegion(region)
                        }
                    }
                }
            }
        }
    }
}
