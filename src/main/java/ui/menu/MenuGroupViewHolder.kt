package ui.menu

/** The child-group row of the categories tree. */
typealias MenuGroupViewHolder = app.ui.menu.MenuGroupViewHolder
