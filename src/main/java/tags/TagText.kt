package tags

import app.events2.TagItem

/** A selectable entry of a tag: its selection is the tag's own, its timestamp the tag id. */
class TagText(private val tag: TagItem) {
    var selected: Boolean
        get() = tag.isSelected
        set(value) { tag.isSelected = value }

    val timestamp: Long get() = tag.id
}
