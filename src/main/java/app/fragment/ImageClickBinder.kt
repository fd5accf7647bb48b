/*
 * A Glide listener that attaches the tap only once the photo is ready, so a failed load leaves the
 * view without a click listener. Returning false in both callbacks lets Glide's target set the
 * image or handle the failure as usual. Targets that are not ViewTargets get no listener.
 */
package app.fragment

import android.graphics.drawable.Drawable
import app.dispatch.DispatchClickListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget

/** Once the product's photo has loaded, a tap on it opens the photo viewer (DispatchClickListener 8) with url. */
class ImageClickBinder(private val fragment: ProductFragment, private val url: String?) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        (target as? ViewTarget<*, *>)?.view?.setOnClickListener(DispatchClickListener(fragment, 8, url))
        return false
    }
}
