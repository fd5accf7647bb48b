/*
 * Holds one parent row's state: its group with children, and whether it is expanded.
 */
package expandable

import ui.menu.MenuGroupWithChildren

/** A top-level row of the categories tree: its group with the children, and whether they are shown under it. */
class ParentItem {
    lateinit var parentListItem: MenuGroupWithChildren

    var expanded = false
}
