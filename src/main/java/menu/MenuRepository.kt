package menu

/** The menu's repository under the name the checkout presenter uses. */
typealias MenuRepository = app.menu.MenuRepository
