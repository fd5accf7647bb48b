/*
 * Keyboard listener that hides view while the keyboard is open and shows it again when it closes,
 * then passes the event on to the optional next listener.
 */
package dispatch

import android.view.View
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/** Kind 7: while the keyboard is open the header view hides; the change is passed on to listener. */
class DispatchViewAction(private val listener: KeyboardVisibilityEventListener?, private val kind: Int, private val view: View) : KeyboardVisibilityEventListener {
    override fun onVisibilityChanged(isOpen: Boolean) {
        view.visibility = if (isOpen) View.GONE else View.VISIBLE
        listener?.onVisibilityChanged(isOpen)
    }
}
