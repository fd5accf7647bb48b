/*
 * Watches the activity's content view on every global layout and reports keyboard open and close
 * changes to a listener of either supported type. The closure keeps the last state in open, so the
 * listener hears only changes, not every layout pass. A listener of any other type gets no calls.
 * A lifecycle observer removes the layout listener when the activity is destroyed.
 */
package events

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.focus.FocusChangeListener
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * Tells listener when the soft keyboard opens or closes (the window's visible height shrinks by more than a
 * sixth), until the activity is destroyed. listener is a KeyboardVisibilityEventListener or a FocusChangeListener.
 */
object ActivityEvents {
    fun observe(activity: Activity, listener: Any) {
        val root = activity.findViewById<View>(android.R.id.content)
        var open = false
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = android.graphics.Rect().also { root.getWindowVisibleDisplayFrame(it) }.height()
            // Example: the root view is 1800 tall and 1400 is visible, so the gap is 400. That is
            // more than 1800 / 6 = 300, so the keyboard counts as open.
            val now = root.rootView.height - visible > root.rootView.height / 6
            if (now != open) {
                open = now
                when (listener) {
                    is KeyboardVisibilityEventListener -> listener.onVisibilityChanged(now)
                    is FocusChangeListener -> listener.onFocusChanged(now)
                }
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })
    }

    /**
     * Same as observe, under another name.
     */
    fun launchInLifecycle(activity: Activity, listener: Any) = observe(activity, listener)
}
