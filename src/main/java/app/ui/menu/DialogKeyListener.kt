/*
 * Handles key presses on a banner dialog's root view. BACK is always consumed, and only its
 * release can close the dialog. Closing also needs the dialog's back flag to be set.
 */
package app.ui.menu

import android.view.KeyEvent
import android.view.View
import app.tasks.BannerDialog

/** BACK on a banner dialog: when it may be cancelled, fades it out and runs the second button's action. */
class DialogKeyListener(private val dialog: BannerDialog, private val root: View) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Other keys return false, so the view's normal key handling still gets them.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event.action == KeyEvent.ACTION_UP && dialog.closesOnBack) {
            @Suppress("UNCHECKED_CAST")
            BannerDialog.fadeOut(root, dialog.onSecondaryClick as () -> Unit)
        }
        return true
    }
}
