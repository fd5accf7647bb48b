// Stand-in for Mapbox's scale bar plugin: only its on/off setting.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarPlugin {
    var enabled = true
}

val MapView.scalebar: ScaleBarPlugin get() = scaleBarPlugin
