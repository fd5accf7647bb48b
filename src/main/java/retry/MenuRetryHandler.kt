/*
 * Retries by recreating the menu activity, which runs its setup again from the start.
 */
package retry

import com.telvavik.deliveryguru.ui.menu.MenuActivity

/** The retry of the menu screen's no-network snackbar (kind 2): the screen checks the network again. */
class MenuRetryHandler(private val kind: Int, private val activity: MenuActivity) : () -> Unit {
    override fun invoke() {
        activity.recreate()
    }
}
