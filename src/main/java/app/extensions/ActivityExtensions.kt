/*
 * Detects the soft keyboard from layout passes of the activity's root view. The listener hears
 * only changes of state, not every layout.
 */
package app.extensions

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver
import app.lifecycle.Releasable
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

object ActivityExtensions {
    /**
     * Tells the listener each time the soft keyboard opens or closes (the visible part of the window shrinks by more
     * than a sixth of the screen); release() stops it.
     */
    @JvmStatic
    fun observe(activity: Activity, listener: KeyboardVisibilityEventListener): Releasable {
        val root = activity.window.decorView.rootView
        // Starts closed, so a keyboard that is already closed at the first layout is not reported.
        var open = false
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
            // With a root height of 1800 the threshold is 300: a visible frame of 1000 hides 800
            // and counts as open, while 1700 hides 100 and counts as closed.
            val isOpen = root.height - visible.height() > root.height / 6
            if (isOpen != open) {
                open = isOpen
                listener.onVisibilityChanged(isOpen)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return Releasable { root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener) }
    }
}
