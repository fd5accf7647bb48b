/*
 * What the search presenter can tell its screen; each call passes through SearchViewState to the
 * attached fragments.
 */
package app.search

import app.model.MenuItem2
import moxy.MvpView

/** The menu search screen as its presenter drives it. */
interface SearchView : MvpView {
    fun showProgress()

    fun showPlaceholder()

    fun hidePlaceholder()

    fun showMenuItems(items: List<MenuItem2>)

    fun showError(throwable: Throwable)

    fun bindCartState(menuItem: MenuItem2)

    fun setTagsCount(count: Int)
}
