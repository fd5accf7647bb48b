/*
 * Click listener for a banner dialog's two buttons: it picks the main or secondary action by kind
 * and passes it to BannerDialog.fadeOut with the binding's root view.
 */
package app.ui.menu

import android.view.View
import app.tasks.BannerDialog
import databinding.DatePickerBinding

/** A banner dialog's button (0 = main, 1 = second): fades the dialog out, then runs the button's action. */
class DialogButtonListener(
    private val dialog: BannerDialog,
    private val binding: DatePickerBinding,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        @Suppress("UNCHECKED_CAST")
        val action = (if (kind == 0) dialog.onButtonClick else dialog.onSecondaryClick) as () -> Unit
        BannerDialog.fadeOut(binding.root, action)
    }
}
