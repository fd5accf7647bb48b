/*
 * Set the title and message, optionally call setButton, then call show. show builds a
 * non-cancelable dialog with one positive button and returns it, showing it only if the activity
 * is not finishing.
 */
package dialogs

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** A simple alert: title, message and one button whose listener runs after the dialog closes. */
class AlertBuilder(private val activity: Activity) {
    var title: String? = null
    var message: String? = null
    /**
     * Without setButton, the button shows the platform's ok text and only closes the dialog.
     */
    private var buttonText: Int = android.R.string.ok
    private var buttonListener: View.OnClickListener? = null

    fun setButton(@StringRes text: Int, listener: View.OnClickListener) {
        buttonText = text
        buttonListener = listener
    }

    fun show(activity: Activity = this.activity): AlertDialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .create()
        // The button is set on the built dialog, so the listener receives the dialog's own button
        // view.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(buttonText)) { d, _ ->
            d.dismiss()
            buttonListener?.onClick(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        }
        // A finishing activity still gets the dialog back, unshown.
        if (!activity.isFinishing) dialog.show()
        return dialog
    }
}
