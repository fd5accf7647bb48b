/*
 * Tracks registered swipe rows and closes every other row when one opens.
 */
package swipe

import com.daimajia.swipe.SwipeLayout

/** Keeps at most one swiped-open row in a list: opening one closes the others. */
class ItemRecyclerManager {
    private val layouts = LinkedHashSet<SwipeLayout>()

    fun register(layout: SwipeLayout) {
        // A layout that is already registered keeps its listener, because add returns false for
        // it.
        if (layouts.add(layout)) layout.onOpen = { closeOthers(it) }
    }

    fun closeOthers(layout: SwipeLayout) = layouts.filter { it !== layout }.forEach { it.close() }

    fun closeAll() = layouts.forEach { it.close() }
}
