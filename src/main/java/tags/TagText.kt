/*
 * Reads and writes the tag's own selection flag, so a change made here shows on the TagItem
 * itself.
 */
package tags

import app.events2.TagItem

/** A selectable entry of a tag: its selection is the tag's own, and it carries the tag id. */
class TagText(private val tag: TagItem) {
    var selected: Boolean
        get() = tag.isSelected
        set(value) { tag.isSelected = value }

    val tagId: Long get() = tag.id
}
