/*
 * Forwards each SearchView call straight to every attached view. Nothing is queued, so a view
 * attached later does not see earlier calls.
 */
package app.search

import app.model.MenuItem2
import moxy.viewstate.MvpViewState

/** The search presenter's view state: passes each call to every attached view. */
class SearchViewState : MvpViewState<SearchView>(), SearchView {
    private fun each(call: (SearchView) -> Unit) {
        // The view set is copied first, so a view attaching or detaching during a call does not
        // disturb the loop.
        views.toList().forEach(call)
    }

    override fun showProgress() = each { it.showProgress() }

    override fun showPlaceholder() = each { it.showPlaceholder() }

    override fun hidePlaceholder() = each { it.hidePlaceholder() }

    override fun showMenuItems(items: List<MenuItem2>) = each { it.showMenuItems(items) }

    override fun showError(throwable: Throwable) = each { it.showError(throwable) }

    override fun bindCartState(menuItem: MenuItem2) = each { it.bindCartState(menuItem) }

    override fun setTagsCount(count: Int) = each { it.setTagsCount(count) }
}
