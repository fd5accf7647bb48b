// Stand-in for Mapbox's CameraOptions and EdgeInsets: plain values the MapboxMap stand-in keeps.
package com.mapbox.maps

import com.mapbox.geojson.Point

class CameraOptions private constructor(val center: Point?, val padding: EdgeInsets?, val zoom: Double?) {
    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var zoom: Double? = null

        fun center(center: Point?) = apply { this.center = center }

        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }

        fun zoom(zoom: Double?) = apply { this.zoom = zoom }

        fun build() = CameraOptions(center, padding, zoom)
    }
}

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)
