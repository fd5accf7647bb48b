package menu

/** The menu item model under the name the analytics use. */
typealias MenuItem2 = app.menu.MenuItem
