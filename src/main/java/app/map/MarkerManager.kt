/*
 * Keeps one Mapbox point annotation per restaurant id. Each pin's JSON data stores its id and icon
 * name, so taps and deselection can recover both from the pin alone. Constructing an instance adds
 * a click listener to the annotation manager, so every instance made over the same manager adds
 * another listener.
 */
package app.map

import app.delivery.MarkerClickListener
import app.delivery.AddressPanelController
import com.google.gson.JsonObject
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker

/**
 * The restaurant pins of the map screen: one pin per restaurant (its id and icon name kept in the pin's data), the
 * selected pin, and the tap on a pin (MarkerClickListener, through listener).
 */
class MarkerManager internal constructor(
    val context: android.content.Context,
    val style: Style,
    val annotationManager: PointAnnotationManager,
    internal val listener: AddressPanelController
) {
    val annotationsById = HashMap<Long, PointAnnotation>()
    /**
     * The one highlighted pin, or null; clearSelection resets it.
     */
    var selectedAnnotation: PointAnnotation? = null

    init {
        annotationManager.addClickListener(MarkerClickListener(this))
    }

    fun addMarker(marker: RestaurantMarker, iconName: String) {
        // A marker without coordinates is skipped, and any earlier pin for its id is kept.
        val coordinates = marker.coordinates ?: return
        // Adding the same id twice replaces the old pin instead of stacking a second one.
        annotationsById.remove(marker.id)?.let { annotationManager.delete(it) }
        val data = JsonObject().apply {
            addProperty("id", marker.id)
            addProperty("icon", iconName)
        }
        // GeoJSON points take longitude first, so the order is swapped from the model's latitude
        // and longitude.
        val options = PointAnnotationOptions()
            .withPoint(Point.fromLngLat(coordinates.longitude, coordinates.latitude))
            .withIconImage(iconName)
            .withData(data)
        annotationsById[marker.id] = annotationManager.create(options)
    }

    /** The selected pin gets its normal icon back. */
    fun clearSelection() {
        selectedAnnotation?.let {
            // The icon name stored at creation restores the normal look; a pin without data keeps
            // its current icon.
            it.iconImage = iconName(it)
            annotationManager.update(it)
        }
        selectedAnnotation = null
    }

    /**
     * Does exactly what clearSelection does.
     */
    fun clearMarker() = clearSelection()

    companion object {
        // Example: restaurant 42 gives restaurant_42. The style needs an image under this name for
        // the pin to show an icon.
        fun iconNameOf(restaurantId: Long) = "restaurant_$restaurantId"

        @JvmStatic
        fun iconName(annotation: PointAnnotation): String =
            annotation.getData()?.asJsonObject?.get("icon")?.asString ?: annotation.iconImage.orEmpty()

        // A pin with no id in its data gives -1.
        @JvmStatic
        fun markerId(annotation: PointAnnotation): Long = annotation.getData()?.asJsonObject?.get("id")?.asLong ?: -1
    }
}
