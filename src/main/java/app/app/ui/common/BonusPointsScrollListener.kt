package app.app.ui.common

import androidx.recyclerview.widget.RecyclerView

/** Asks for the next page (loadMore) when the list is scrolled to its end. */
class BonusPointsScrollListener(private val loadMore: () -> Unit) : RecyclerView.OnScrollListener() {
    /**
     * Fires only on downward scrolls that reach the bottom, so loadMore may be called more than
     * once for the same end.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore()
    }
}
