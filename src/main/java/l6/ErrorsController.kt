/*
 * Turns a failure into an alert dialog, using the error mapper for its texts, and hands the dialog
 * to the dialogs controller to show. The single positive button runs the caller's action first,
 * then finishes the activity when closeOnError is set.
 */
package l6

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.ui.menu.DialogsController
import com.telvavik.deliveryguru.R

/**
 * Shows a failure in a dialog: the error mapper's title and text, one button that runs action (and closes the
 * screen when closeOnError).
 */
class ErrorsController(private val activity: Activity, private val dialogsController: DialogsController, private val errorMapper: g0.ErrorMapper) {
    fun showError(
        error: Throwable,
        buttonText: String = activity.getString(R.string.ok),
        closeOnError: Boolean = false,
        action: () -> Unit = {}
    ) {
        val info = errorMapper.map(error)
        dialogsController.show(AlertDialog.Builder(activity)
            .setTitle(info.title)
            .setMessage(info.message)
            .setCancelable(!closeOnError)
            .setPositiveButton(buttonText) { _, _ ->
                action()
                if (closeOnError) activity.finish()
            }
            .create())
    }

    // An error whose button runs action (and closes the screen when closeOnError)
    fun showErrorWithAction(error: Throwable, buttonText: String, closeOnError: Boolean, action: () -> Unit) =
        showError(error, buttonText, closeOnError, action)
}
