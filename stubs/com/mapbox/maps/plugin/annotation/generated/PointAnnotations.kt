// Stand-in for Mapbox's point annotations (map pins): the manager keeps its pins and click listeners; a tap on a pin
// (performClick, the stand-in's way in for a touch) goes to the listeners until one consumes it.
package com.mapbox.maps.plugin.annotation.generated

import com.google.gson.JsonElement
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PointAnnotation internal constructor(val id: Long, var point: Point, var iconImage: String?,
                                           var iconAnchor: IconAnchor?, private val data: JsonElement?) {
    fun getData(): JsonElement? = data
}

class PointAnnotationOptions {
    private var point: Point? = null
    private var iconImage: String? = null
    private var iconAnchor: IconAnchor? = null
    private var data: JsonElement? = null

    fun withPoint(point: Point) = apply { this.point = point }

    fun withIconImage(iconImage: String) = apply { this.iconImage = iconImage }

    fun withIconAnchor(iconAnchor: IconAnchor) = apply { this.iconAnchor = iconAnchor }

    fun withData(data: JsonElement) = apply { this.data = data }

    /**
     * Without withPoint the pin lands at longitude 0, latitude 0; Mapbox instead refuses to build
     * an annotation that has no geometry.
     */
    internal fun build(id: Long) = PointAnnotation(id, point ?: Point.fromLngLat(0.0, 0.0), iconImage, iconAnchor, data)
}

fun interface OnPointAnnotationClickListener {
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

class PointAnnotationManager internal constructor() {
    private var nextId = 0L
    private val clickListeners = mutableListOf<OnPointAnnotationClickListener>()
    val annotations = mutableListOf<PointAnnotation>()
    var iconAllowOverlap: Boolean? = null
    var iconIgnorePlacement: Boolean? = null

    fun create(option: PointAnnotationOptions): PointAnnotation = option.build(nextId++).also { annotations.add(it) }

    fun update(annotation: PointAnnotation) {
        val index = annotations.indexOfFirst { it.id == annotation.id }
        if (index >= 0) annotations[index] = annotation
    }

    fun delete(annotation: PointAnnotation) {
        annotations.removeAll { it.id == annotation.id }
    }

    fun deleteAll() = annotations.clear()

    fun addClickListener(listener: OnPointAnnotationClickListener) = clickListeners.add(listener)

    fun performClick(annotation: PointAnnotation): Boolean = clickListeners.any { it.onAnnotationClick(annotation) }

    fun onDestroy() {
        annotations.clear()
        clickListeners.clear()
    }
}

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager = PointAnnotationManager().also { managers.add(it) }
