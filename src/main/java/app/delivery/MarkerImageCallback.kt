/*
 * Receives a restaurant pin bitmap from Glide, or the error drawable turned into a bitmap, and
 * registers it in the map style under the name MarkerManager.iconNameOf gives for the marker id.
 */
package app.delivery

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import app.map.MarkerManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker

/**
 * A restaurant's pin image (Glide target): kind 0 is the selected pin, added to the map style as "selected_" + the
 * pin's name; kind 1 the normal pin, added to the style and put on the map. A pin that cannot be loaded gets the
 * app's default pin (the error drawable).
 */
class MarkerImageCallback(private val controller: MarkerManager, private val marker: RestaurantMarker,
                                   private val kind: Int) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = deliver(resource)

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // With no error drawable nothing is added, so the pin gets no image.
        if (errorDrawable != null) deliver(toBitmap(errorDrawable))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    private fun deliver(bitmap: Bitmap) {
        // Both kinds share one base name: if it is n, the selected image is selected_n.
        val name = MarkerManager.iconNameOf(marker.id)
        if (kind == 0) {
            controller.style.addImage("selected_$name", bitmap)
        } else {
            controller.style.addImage(name, bitmap)
            controller.addMarker(marker, name)
        }
    }

    private fun toBitmap(drawable: Drawable): Bitmap {
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
        // so such a drawable becomes a 1 by 1 bitmap.
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // A drawable draws into its bounds, so they must be set first.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
