package app.model

import app.menu.MenuItem

/** The menu item a product card shows. */
class ItemModel(@JvmField val menuItem: MenuItem)
