/*
 * Shares one View.OnClickListener class among buttons, with kind choosing the branch. Only kind 5
 * acts; every other kind ignores the click.
 */
package app.dispatch

import android.app.Dialog
import android.view.View
import app.ui.menu.ButtonSpec

/**
 * Click listeners in one class; kind picks the behaviour.
 * 5: a button of an AppDialogBuilder dialog (target = the dialog, arg = its ButtonSpec): closes the dialog, then runs the action.
 */
class DispatchActionListener(val target: Any, val kind: Int, val arg: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Dismisses the dialog before running the ButtonSpec action, so no button of this
            // dialog needs to close it itself.
            5 -> {
                (target as Dialog).dismiss()
                (arg as ButtonSpec).action()
            }
        }
    }
}
