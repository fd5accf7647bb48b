/*
 * isSelected is marked transient and ignored by Moshi, so a freshly parsed tag starts unselected.
 */
package app.events2

import com.squareup.moshi.Json
import tags.TagText

/** A tag of GET tags; [isSelected] is the user's choice on the tags screen. */
class TagItem(val id: Long = 0, val name: String = "", val color: String? = null) {
    @Transient
    @Json(ignore = true)
    var isSelected: Boolean = false

    /** The tag's chip entries; each one carries the tag id. */
    val texts: List<TagText> get() = listOf(TagText(this))
}
