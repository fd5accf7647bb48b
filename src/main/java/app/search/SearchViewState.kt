package app.search

import app.model.MenuItem2

/** The search presenter's view state: passes each call to every attached view. */
class SearchViewState : Y0.a(), SearchView {
    @Suppress("UNCHECKED_CAST")
    private fun each(call: (SearchView) -> Unit) {
        (b as Set<SearchView>?)?.toList()?.forEach(call)
    }

    override fun showProgress() = each { it.showProgress() }

    override fun showPlaceholder() = each { it.showPlaceholder() }

    override fun hidePlaceholder() = each { it.hidePlaceholder() }

    override fun showMenuItems(items: List<MenuItem2>) = each { it.showMenuItems(items) }

    override fun showError(throwable: Throwable) = each { it.showError(throwable) }

    override fun bindCartState(menuItem: MenuItem2) = each { it.bindCartState(menuItem) }

    override fun setTagsCount(count: Int) = each { it.setTagsCount(count) }
}
