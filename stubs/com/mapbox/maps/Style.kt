// Stand-in for Mapbox's Style: the loaded style's URI and the images added to it by name.
package com.mapbox.maps

import android.graphics.Bitmap

class Style internal constructor(val styleURI: String) {
    private val images = HashMap<String, Bitmap>()

    fun addImage(imageId: String, bitmap: Bitmap) {
        images[imageId] = bitmap
    }

    fun getStyleImage(imageId: String): Bitmap? = images[imageId]

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
