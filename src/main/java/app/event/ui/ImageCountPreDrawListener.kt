/*
 * A one-shot pre-draw listener that, just before the indicator is next drawn, sets the indicator's
 * count to the number of photo URLs and refreshes the adapter. Kind 0 treats owner as an
 * EventDetailFragment; any other kind treats it as a RestaurantView.
 */
package app.event.ui

import android.view.ViewTreeObserver
import app.data.binding.ImagePagerBinding
import app.ui.base.BaseBindingFragment
import app.ui.gallery.ImagePagerAdapter
import com.telvavik.deliveryguru.ui.restaurant.RestaurantView
import com.telvavik.deliveryguru.ui.restaurant.indicator

// kind 0: owner is the event sheet (EventDetailFragment); any other kind: owner is a RestaurantView.
class ImageCountPreDrawListener(val owner: Any,
                                val photoUrls: List<String?>,
                                val adapter: ImagePagerAdapter,
                                val kind: Int
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        if (kind == 0) {
            owner as EventDetailFragment
            // The listener removes itself first, so it runs only once.
            owner.binding.indicator.viewTreeObserver.removeOnPreDrawListener(this)
            owner.binding.indicator.count = photoUrls.size
            adapter.notifyDataSetChanged()
        } else {
            owner as RestaurantView
            owner.binding.indicator.viewTreeObserver.removeOnPreDrawListener(this)
            owner.binding.indicator.count = photoUrls.size
            adapter.notifyDataSetChanged()
        }
        // Returning false cancels this draw pass, so the next frame is drawn with the new count
        // and data.
        return false
    }
}
