// Stand-in for Mapbox's polygon and line annotations (the delivery zones): the managers keep the shapes drawn.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Polygon
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PolygonAnnotation internal constructor(val geometry: Polygon, val fillColor: Int?, val fillOutlineColor: Int?)

class PolygonAnnotationOptions {
    private var geometry: Polygon? = null
    private var fillColor: Int? = null
    private var fillOutlineColor: Int? = null

    fun withGeometry(geometry: Polygon) = apply { this.geometry = geometry }

    fun withFillColor(fillColor: Int) = apply { this.fillColor = fillColor }

    fun withFillOutlineColor(fillOutlineColor: Int) = apply { this.fillOutlineColor = fillOutlineColor }

    internal fun build() = PolygonAnnotation(geometry!!, fillColor, fillOutlineColor)
}

/**
 * Only create and deleteAll exist here, so shapes cannot be updated or deleted one by one as with
 * Mapbox's managers.
 */
class PolygonAnnotationManager internal constructor() {
    val annotations = mutableListOf<PolygonAnnotation>()

    fun create(option: PolygonAnnotationOptions): PolygonAnnotation = option.build().also { annotations.add(it) }

    fun deleteAll() = annotations.clear()
}

class PolylineAnnotation internal constructor(val geometry: LineString, val lineWidth: Double?, val lineColor: Int?)

class PolylineAnnotationOptions {
    private var geometry: LineString? = null
    private var lineWidth: Double? = null
    private var lineColor: Int? = null

    fun withGeometry(geometry: LineString) = apply { this.geometry = geometry }

    fun withLineWidth(lineWidth: Double) = apply { this.lineWidth = lineWidth }

    fun withLineColor(lineColor: Int) = apply { this.lineColor = lineColor }

    internal fun build() = PolylineAnnotation(geometry!!, lineWidth, lineColor)
}

class PolylineAnnotationManager internal constructor() {
    val annotations = mutableListOf<PolylineAnnotation>()

    fun create(option: PolylineAnnotationOptions): PolylineAnnotation = option.build().also { annotations.add(it) }

    fun deleteAll() = annotations.clear()
}

fun AnnotationPlugin.createPolygonAnnotationManager(): PolygonAnnotationManager = PolygonAnnotationManager().also { managers.add(it) }

fun AnnotationPlugin.createPolylineAnnotationManager(): PolylineAnnotationManager = PolylineAnnotationManager().also { managers.add(it) }
