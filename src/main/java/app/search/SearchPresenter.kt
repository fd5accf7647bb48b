/*
 * Runs menu searches off the main thread and pushes results, placeholders and errors to the
 * attached SearchView. Both query text and tag selection lead into searchMenuItems. That method
 * cancels the running search, captures the current tags, and shows the items or the placeholder
 * when the result arrives. Tag changes come from TagsRepository's state stream, subscribed in
 * attachView, and update selectedTags before a tag-only search runs. Each subscription is added to
 * the inherited disposables, and the running search is also kept in searchSubscription, which
 * detachView disposes.
 */
package app.search

import android.text.TextUtils
import app.delivery.functions.SearchQueryRepository
import app.delivery.functions.TagsRepository
import app.menu.MenuRepository
import app.model.MenuItem2
import app.ui.base.MenuPresenter
import com.telvavik.deliveryguru.utils.AppSchedulers
import java.util.regex.Pattern
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable
import io.reactivex.rxjava3.core.Single

class SearchPresenter(
    val appSchedulers: AppSchedulers,
    val tagsRepository: TagsRepository,
    val menuRepository: MenuRepository,
    val searchQueryRepository: SearchQueryRepository
) : MenuPresenter<SearchView>() {
    /**
     * Written only by search(); it holds the last suggestion list loaded.
     */
    var suggestions: List<MenuItem2>? = null
    var searchSubscription: Disposable = EmptyDisposable.INSTANCE
    var selectedTags: List<String> = emptyList()

    override fun attachView(view: SearchView) {
        super.attachView(view)
        val tagsUpdates = tagsRepository.state.data.subscribeOn(appSchedulers.io())
        val mainScheduler = AndroidSchedulers.mainThread()
        val observer = P6.ConsumerSingleObserver<Any>({ onTagsChanged() }, 1, { })
        // results are delivered on the main thread
        try {
            tagsUpdates.subscribe(U6.ObserveOnSingleObserver(observer, mainScheduler))
        } catch (e: NullPointerException) {
            // A NullPointerException is rethrown unchanged. Any other throwable is passed to
            // RxCalls.subscribeFailure, and the result is thrown.
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
        }
        disposables.add(observer)
    }

    override fun detachView(view: SearchView) {
        super.detachView(view)
        searchSubscription.dispose()
    }

    fun searchMenuItems(query: String) {
        searchSubscription.dispose()
        view.showProgress()
        // The tags are captured before the callable is built, so a tag change during the search
        // does not alter this query.
        val tags = selectedTags
        val search = Single.fromCallable { menuRepository.findMenuItems(query, tags) }
        val results = search.subscribeOn(appSchedulers.io())
        val mainScheduler = AndroidSchedulers.mainThread()
        // An empty result shows the placeholder instead of an empty list. Otherwise the
        // placeholder is hidden and the items replace the previous ones.
        val observer = P6.ConsumerSingleObserver({ items: List<MenuItem2> ->
            if (items.isEmpty()) {
                view.showPlaceholder()
            } else {
                view.hidePlaceholder()
                view.showMenuItems(items)
            }
        }, 1, { throwable: Throwable ->
            view.showPlaceholder()
            // A failed search shows the placeholder as well as the error.
            view.showError(throwable)
        })
        try {
            results.subscribe(U6.ObserveOnSingleObserver(observer, mainScheduler))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
        }
        disposables.add(observer)
        // keep the running search so the next one can cancel it
        searchSubscription = observer
    }

    fun onQueryChanged(textQuery: String) {
        // Queries of zero or one character never search by text. With tags selected, the search
        // runs on "" so only the tags filter; otherwise the placeholder shows.
        if (textQuery.length <= 1) {
            if (selectedTags.isNotEmpty()) {
                searchMenuItems("")
            } else {
                // A search still running would replace the placeholder with its late result.
                searchSubscription.dispose()
                view.showPlaceholder()
            }
        } else if (Pattern.compile(".*\\w.*").matcher(textQuery).matches()) {
            searchMenuItems(textQuery)
        }
    }

    fun search(menuItem: MenuItem2?, query: String) {
        // An empty query loads nothing; it only rebinds the given item's cart state.
        if (TextUtils.isEmpty(query)) {
            if (menuItem != null) {
                view.bindCartState(menuItem)
            }
            return
        }
        val data = searchQueryRepository.state.data
        val readyData = data.map { ready: Boolean -> ready }
        val suggestionsSource =
            readyData.map { _: Boolean -> searchQueryRepository.loadSuggestions(query) }
        val scheduled = com.mapbox.maps.extension.style.utils.RxCalls.onIo(appSchedulers, suggestionsSource)
        val mainScheduler = AndroidSchedulers.mainThread()
        // This load is not kept in searchSubscription, so a new search does not cancel it. A
        // failure is ignored and leaves suggestions unchanged.
        val observer = P6.ConsumerSingleObserver({ result: List<MenuItem2> ->
            suggestions = result
            if (menuItem != null) {
                view.bindCartState(menuItem)
            }
        }, 1, { })
        try {
            scheduled.subscribe(U6.ObserveOnSingleObserver(observer, mainScheduler))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(e, "subscribeActual failed", e)
        }
        disposables.add(observer)
    }

    fun onTagsChanged() {
        // Non-empty tags start a tag-only search with an empty query. An empty selection clears
        // the tags, sets the count to 0 and shows the placeholder without searching.
        val tags = tagsRepository.selectedTags
        if (tags.isNotEmpty()) {
            selectedTags = tags
            view.setTagsCount(tags.size)
            view.hidePlaceholder()
            searchMenuItems("")
        } else {
            selectedTags = emptyList()
            view.setTagsCount(0)
            view.showPlaceholder()
        }
    }
}
