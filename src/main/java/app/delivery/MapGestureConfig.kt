/*
 * Holds which map gestures are on; gesturesPlugin returns the config it is given unchanged.
 */
package app.delivery

import com.mapbox.maps.MapboxMap

/** The map's gestures: the map pans and zooms, it does not rotate or tilt (the pin stays over the address). */
class MapGestureConfig(val rotateEnabled: Boolean, val pitchEnabled: Boolean) {
    companion object {
        /**
         * Both gestures off; this is the only preset here.
         */
        @JvmField
        val DEFAULT = MapGestureConfig(rotateEnabled = false, pitchEnabled = false)
    }
}

/** Keeps the gesture settings with the map (the map stand-in has no gestures of its own). */
fun MapboxMap.gesturesPlugin(config: MapGestureConfig): MapGestureConfig = config
