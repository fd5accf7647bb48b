/*
 * Keeps at most one dialog on screen for the activity.
 */
package app.ui.menu

import android.app.Activity
import android.app.Dialog

/** Shows the activity's dialogs one at a time: a new one replaces the one on screen. */
class DialogsController(private val activity: Activity) {
    private var current: Dialog? = null

    fun show(dialog: Dialog) {
        current?.dismiss()
        current = dialog
        // While the activity is finishing, the new dialog is not shown, but the previous one is
        // still dismissed and replaced.
        if (!activity.isFinishing) dialog.show()
    }
}
