package dispatch

import android.view.View

/** Kind 7: while the keyboard is open the header view hides; the change is passed on to listener. */
class DispatchViewAction(private val listener: X8.c_2?, private val kind: Int, private val view: View) : X8.c_2 {
    override fun b(isOpen: Boolean) {
        view.visibility = if (isOpen) View.GONE else View.VISIBLE
        listener?.b(isOpen)
    }
}
