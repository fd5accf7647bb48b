/*
 * Shifts each ViewPager2 page toward the centre by twice hiddenWidth per page of distance; e.g.
 * with 40, the next page moves left by 80 pixels.
 */
package transformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** Pulls the neighbour pages in by hiddenWidth so that their edges show beside the current page. */
class OffsetPageTransformer(private val hiddenWidth: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * 2 * hiddenWidth
    }
}
