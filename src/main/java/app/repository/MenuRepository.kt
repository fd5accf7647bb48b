package app.repository

/** The menu's store (the region's menu from the server) under the name the menu sync tasks use. */
typealias MenuRepository = app.menu.MenuRepository
