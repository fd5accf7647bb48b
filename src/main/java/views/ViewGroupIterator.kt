/*
 * Walks a ViewGroup's children by index and reads childCount on every step, so removing a child
 * during the walk skips the one after it.
 */
package views

import android.view.View
import android.view.ViewGroup

/** The children of a ViewGroup in order (kind 0: direct children only). */
class ViewGroupIterator(private val kind: Int, private val group: ViewGroup) : Iterator<View> {
    private var index = 0

    override fun hasNext(): Boolean = index < group.childCount

    override fun next(): View {
        if (!hasNext()) throw NoSuchElementException()
        return group.getChildAt(index++)
    }
}
