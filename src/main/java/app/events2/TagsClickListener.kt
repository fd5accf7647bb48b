package app.events2

import android.view.View
import com.telvavik.deliveryguru.ui.tags.TagsActivity

class TagsClickListener(val activity: TagsActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {

        when (mode) {
            // Clears the selection and reloads the tags
            0 -> {
                // Passing an empty list makes onTagsChanged clear its own ids, report a count of 0
                // and call resetTags before the reload.
                activity.selectedTags.clear()
                val presenter = activity.presenter
                val tags = emptyList<TagItem>()
                presenter.onTagsChanged(tags)
                val repository = presenter.tagsRepository
                repository.selectedTagIds = emptyList()
                presenter.viewState.showSelectedCount(0)
                presenter.loadTags()
            }
            // Stores the current selection and hands it to the view (onTagsApplied = finish with the ids)
            else -> {
                val presenter = activity.presenter
                // These are the ids of the items that were selected in the last onTagsChanged
                // call. The repository keeps a copy: the next onTagsChanged refills this list.
                val tagIds = presenter.selectedTagIds
                val repository = presenter.tagsRepository
                repository.selectedTagIds = ArrayList(tagIds)
                presenter.viewState.onTagsApplied(ArrayList(tagIds))
            }

        }

    }
}
