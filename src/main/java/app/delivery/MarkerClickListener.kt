/*
 * Handles taps on map point annotations: it turns the tapped annotation into a marker id and has
 * the presenter load the restaurant with that id.
 */
package app.delivery

import app.map.MarkerManager
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation

class MarkerClickListener(
    private val markers: MarkerManager
) : OnPointAnnotationClickListener {

    override fun onAnnotationClick(annotation: PointAnnotation): Boolean {
        val id = MarkerManager.markerId(annotation)
        // Throws ClassCastException if the listener is not an AddressPanelController.
        val controller = markers.listener as AddressPanelController
        controller.activity.presenter.selectRegionById(id)
        // Returning true marks the click as handled.
        return true
    }
}
