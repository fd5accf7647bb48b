// Stand-in for Mapbox's annotation plugin: holds the annotation managers created on a map view.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

class AnnotationPlugin {
    val managers = mutableListOf<Any>()
}

val MapView.annotations: AnnotationPlugin get() = annotationPlugin
