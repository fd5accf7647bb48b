package app.model

/** The search rows show the menu's own items. */
typealias MenuItem2 = app.menu.MenuItem
