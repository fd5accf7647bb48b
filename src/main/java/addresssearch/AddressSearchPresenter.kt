/*
 * Holds the last search's results and shows them as a growing prefix: onResults resets to the
 * first page, and loadMore adds PAGE_SIZE more each call.
 */
package addresssearch

import app.auth.ApiService
import app.ui.base.BasePresenter
import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeResponse
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The address search: the addresses the server finds for the typed query in the user's region (the screen runs the
 * search, see AddressSearchActivity.runSearch), shown a page at a time; [loadMore] shows the next page.
 */
class AddressSearchPresenter(@JvmField val api: ApiService) : BasePresenter<AddressSearchView>() {

    /** The running search (a new search cancels it). */
    var subscription: Disposable = Disposable.disposed()

    private var results: List<GeoCodeResponse> = emptyList()

    private var shown = 0

    fun onResults(found: List<GeoCodeResponse>) {
        results = found
        shown = 0
        loadMore()
    }

    fun loadMore() {
        // The shown > 0 test lets an empty result still reach the view, as an empty list.
        if (shown >= results.size && shown > 0) return
        // With 23 results, calls show 10, 20, then 23 items; a further call returns early.
        shown = minOf(results.size, shown + PAGE_SIZE)
        view.showResults(results.take(shown))
    }

    val hasMore: Boolean get() = shown < results.size

    override fun onDestroy() {
        subscription.dispose()
        super.onDestroy()
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
