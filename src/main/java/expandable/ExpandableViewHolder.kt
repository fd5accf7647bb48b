/*
 * Expands or collapses a parent row's children inside the adapter's flat row list when the row is
 * tapped. onClick flips the ParentItem's flag. It then inserts the children directly after the
 * parent, or removes them from there, and tells the adapter about exactly that range. Last, it
 * updates the arrow through the two open hooks that subclasses override.
 */
package expandable

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.menu.MenuAdapter

/**
 * The holder of a parent row: a tap shows its children right under it (or hides them), turning the arrow.
 * [adapter] is the categories adapter (mode 0), whose row list holds the parents and the shown children.
 */
abstract class ExpandableViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
    var adapter: MenuAdapter? = null

    @JvmField
    var arrowRotated = false

    open fun setArrowRotated(expanded: Boolean) {
        arrowRotated = expanded
    }

    open fun animateArrow(shouldExpand: Boolean) {}

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        val adapter = adapter ?: return
        val position = bindingAdapterPosition
        // The adapter's owner is taken as the mutable row list. A tap on a row that is not a
        // ParentItem, or at a stale position, does nothing.
        val rows = adapter.owner as ArrayList<Any>
        val parent = rows.getOrNull(position) as? ParentItem ?: return
        val children = parent.parentListItem.children
        parent.expanded = !parent.expanded
        if (parent.expanded) {
            rows.addAll(position + 1, children)
            adapter.notifyItemRangeInserted(position + 1, children.size)
        } else {
            // Collapsing assumes the children still sit right after the parent, where expanding
            // put them, and that the child count has not changed since.
            repeat(children.size) { rows.removeAt(position + 1) }
            adapter.notifyItemRangeRemoved(position + 1, children.size)
        }
        setArrowRotated(parent.expanded)
        animateArrow(parent.expanded)
    }
}
