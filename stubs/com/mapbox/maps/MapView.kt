// Stand-in for the Mapbox map view (the renderer cannot run here): a plain FrameLayout that keeps the map's
// camera (MapboxMap) and its plugins (annotations with their click listeners, scale bar, location puck).
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin

class MapView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val mapboxMap = MapboxMap(context)

    internal val annotationPlugin = AnnotationPlugin()
    internal val scaleBarPlugin = ScaleBarPlugin()
    internal val locationPlugin = LocationComponentPlugin()

    fun getMapboxMap(): MapboxMap = mapboxMap
}
