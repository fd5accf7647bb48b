package app.ui.menu

/** A top-level group with its children, as the categories' click handler names it. */
typealias GroupItem = ui.menu.MenuGroupWithChildren
