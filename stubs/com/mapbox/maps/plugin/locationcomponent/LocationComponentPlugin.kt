// Stand-in for Mapbox's location component (the user's puck on the map): only its settings.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView

class LocationComponentSettings {
    var enabled = false
}

class LocationComponentPlugin {
    val settings = LocationComponentSettings()

    var enabled: Boolean
        get() = settings.enabled
        set(value) { settings.enabled = value }

    fun updateSettings(block: LocationComponentSettings.() -> Unit) = settings.block()
}

val MapView.location: LocationComponentPlugin get() = locationPlugin
