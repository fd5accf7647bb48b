/*
 * Offsets are in pixels, worked out as dp times screen density: with density 2 the sides get 32 px
 * and each row gets 16 px below it.
 */
package decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space around list rows; kind 1 = the events list: 8 dp between rows and 16 dp at the sides. */
class SpacingItemDecoration(private val kind: Int, context: Context) : RecyclerView.ItemDecoration() {
    private val density = context.resources.displayMetrics.density

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val side = (16 * density).toInt()
        val gap = (8 * density).toInt()
        // Only the first row gets a top gap, so the list opens with 8 dp while the rows stay 8 dp
        // apart.
        outRect.set(side, if (parent.getChildAdapterPosition(view) == 0) gap else 0, side, gap)
    }
}
