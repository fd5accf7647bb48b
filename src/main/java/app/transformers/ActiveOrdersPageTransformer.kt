/*
 * Shrinks and fades ViewPager2 pages by their distance from the centre page.
 */
package app.transformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** With two or more active orders, the neighbouring pages peek in, smaller and faded. */
class ActiveOrdersPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Capped at 1: position 0.5 gives scale 0.95 and alpha 0.8, and farther pages stay at 0.9
        // and 0.6.
        val offset = kotlin.math.abs(position).coerceAtMost(1f)
        page.scaleY = 1f - 0.1f * offset
        page.alpha = 1f - 0.4f * offset
    }
}
