/*
 * Inflates the splash layout without a parent and finds its content view; the layout's top view
 * has to be a FrameLayout, or the cast throws.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.telvavik.deliveryguru.R

/** The splash screen's layout: root holds content (the logo), and the error state when the start fails. */
class BannerBinding(val root: FrameLayout, val content: View) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BannerBinding {
            val root = inflater.inflate(R.layout.activity_splash, null, false) as FrameLayout
            return BannerBinding(root, root.findViewById(R.id.content))
        }
    }
}
