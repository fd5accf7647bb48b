/*
 * The one view call: ModifiersPresenter passes the loaded product through onItemClick.
 */
package modifiers

import app.menu.MenuItem
import moxy.MvpView

/** The modifiers screen as its presenter sees it: the product whose modifiers are chosen. */
interface MenuItemListener : MvpView {
    fun onItemClick(item: MenuItem)
}
