/*
 * Screens with the drawer implement this so a drawer load can show its progress and its outcome.
 */
package app.ui.base

/** What the drawer's screens show for a drawer action that loads first (delivery rules). */
interface DrawerView {
    fun showProgress()

    fun hideProgress()

    /** Opens the region's delivery rules page. */
    fun showDeliveryRules(url: String)

    fun showDrawerError(error: Throwable)
}
