package app.search

import app.model.MenuItem2

/** The menu search screen as its presenter drives it. */
interface SearchView : W0.d_2 {
    fun showProgress()

    fun showPlaceholder()

    fun hidePlaceholder()

    fun showMenuItems(items: List<MenuItem2>)

    fun showError(throwable: Throwable)

    fun bindCartState(menuItem: MenuItem2)

    fun setTagsCount(count: Int)
}
