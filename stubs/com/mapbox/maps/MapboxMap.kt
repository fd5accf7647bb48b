// Stand-in for Mapbox's MapboxMap (no renderer): keeps the camera and tells the camera listeners of each change;
// a style is "loaded" once its asset can be read.
package com.mapbox.maps

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener

class MapboxMap internal constructor(private val context: Context) {
    private var cameraState = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0)
    private val cameraListeners = mutableListOf<OnCameraChangeListener>()
    private var style: Style? = null

    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded) {
        val asset = styleUri.removePrefix("asset://")
        // An asset that cannot be opened throws here at once, and other URIs are never fetched;
        // Mapbox loads styles asynchronously and reports failures as map-loading errors.
        if (asset != styleUri) context.assets.open(asset).close()
        val loaded = Style(styleUri)
        style = loaded
        Handler(Looper.getMainLooper()).post { if (style === loaded) onStyleLoaded.onStyleLoaded(loaded) }
    }

    fun getStyle(): Style? = style

    fun addOnCameraChangeListener(listener: OnCameraChangeListener) {
        cameraListeners.add(listener)
    }

    fun removeOnCameraChangeListener(listener: OnCameraChangeListener) {
        cameraListeners.remove(listener)
    }

    fun getCameraState(): CameraState = cameraState

    fun setCamera(options: CameraOptions) {
        cameraState = CameraState(options.center ?: cameraState.center, options.padding ?: cameraState.padding,
            options.zoom ?: cameraState.zoom)
        val data = CameraChangedEventData(System.nanoTime(), null)
        cameraListeners.toList().forEach { it.onCameraChanged(data) }
    }
}

class CameraState(val center: Point, val padding: EdgeInsets, val zoom: Double)
