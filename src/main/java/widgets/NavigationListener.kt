/*
 * Receives the position value of the clicked drawer row.
 */
package widgets

/** Told which drawer row was clicked, by its NavigationItem position. */
interface NavigationListener {
    fun onNavigationItemSelected(position: Int)
}
