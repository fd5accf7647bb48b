package modifiers

import app.menu.MenuItem

/** The modifiers screen as its presenter sees it: the product whose modifiers are chosen. */
interface MenuItemListener : W0.d_2 {
    fun onItemClick(item: MenuItem)
}
