/*
 * Order matters on success: the list is shown first, then the selected tags are marked, and
 * onTagsChanged runs last with the full list. The view gets a copy of the list, and invoke always
 * returns Unit.
 */
package app.events2

import timber.log.Timber

/**
 * The tags load's ends, by [kind]: 0 the tags arrived: the view shows them, then selects the chosen ones, and the
 * count and the tags that would find nothing follow; 1 the load failed: it is logged and the view is reset.
 */
class TagsCallback(private val presenter: TagsPresenter, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        val view = presenter.viewState
        when (kind) {
            0 -> {
                val tags = value as List<TagItem>
                view.onTagsLoaded(ArrayList(tags))
                tags.filter { it.isSelected }.forEach { view.selectTag(it.id) }
                presenter.onTagsChanged(tags)
            }
            else -> {
                Timber.e(value as Throwable)
                view.resetTags()
            }
        }
        return Unit
    }
}
