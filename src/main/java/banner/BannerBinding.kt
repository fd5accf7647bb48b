/*
 * Keeps the attachment preview's views together behind RootBinding.
 */
package banner

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import core.RootBinding

/** An attached picture's preview (feedback_attachment, kind 14): the picture and its delete button. */
class BannerBinding(private val root: FrameLayout, val imageView: ImageView, val actionView: ImageView, val kind: Int) : RootBinding {
    /**
     * Hands back the FrameLayout root as a plain View.
     */
    override fun getRoot(): View = root
}
