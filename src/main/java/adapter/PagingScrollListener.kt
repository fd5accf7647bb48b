/*
 * Scroll listener that asks the address search presenter for its next page when the user scrolls
 * down and the last visible row is within two of the end.
 */
package adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.ui.checkout.shipping.search_address.AddressSearchActivity

/** Shows the next page of the address search's results once the list is scrolled near its end. */
class PagingScrollListener(private val layoutManager: LinearLayoutManager, private val activity: AddressSearchActivity) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Upward scrolls and zero scrolls never load.
        if (dy <= 0) return
        val presenter = activity.presenter
        // With 25 rows, loading starts once row 23 is visible, since 23 >= 25 - 2; hasMore stops
        // calls after the last page.
        if (presenter.hasMore && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - THRESHOLD) {
            presenter.loadMore()
        }
    }

    companion object {
        private const val THRESHOLD = 2
    }
}
