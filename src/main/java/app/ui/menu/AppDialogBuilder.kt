/*
 * Collects the title, message, icon and button settings and turns them into a MaterialDialog.
 * build inflates dialog_app, fills each part or hides it, and wraps the layout through
 * DialogFactory. It then adds one button per ButtonSpec in list order. The setters that take
 * resource ids resolve their strings through context when they are called.
 */
package app.ui.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import app.dispatch.DispatchActionListener
import app.ui.dialog.DialogFactory
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import androidx.viewbinding.ViewBindings
import com.telvavik.deliveryguru.R

data class AppDialogBuilder(
    val context: Context,
    var title: String? = null,
    var message: String? = null,
    @DrawableRes
    var iconResId: Int? = null,
    var buttons: List<ButtonSpec> = listOf(),
    var buttonsOrientation: Orientation = Orientation.HORIZONTAL,
) {

    /**
     * Buttons are appended by building a new list, so the order of addButton calls is the order of
     * the buttons on screen.
     */
    fun addButton(@StringRes textRes: Int, action: () -> Unit) {
        val text = context.getString(textRes)
        buttons = buttons + ButtonSpec(text, action)
    }

    fun setTitle(@StringRes titleRes: Int) {
        title = context.getString(titleRes)
    }

    fun setMessage(@StringRes textRes: Int) {
        message = context.getString(textRes)
    }

    fun build(): MaterialDialog {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_app, null, false)
        // All four views are required; the first one missing stops build with a
        // NullPointerException that names its resource.
        val buttonsParent = ViewBindings.findChildViewById(root, R.id.buttons) as LinearLayoutCompat?
            ?: throw missingViewError(root, R.id.buttons)
        val icon = ViewBindings.findChildViewById(root, R.id.icon) as ImageView?
            ?: throw missingViewError(root, R.id.icon)
        val messageView = ViewBindings.findChildViewById(root, R.id.message) as TextView?
            ?: throw missingViewError(root, R.id.message)
        val titleView = ViewBindings.findChildViewById(root, R.id.titleView) as TextView?
            ?: throw missingViewError(root, R.id.titleView)

        val dialogView = root as LinearLayout

      titleView.also {
          it.text = title
          // A null or empty title hides the view; the message below follows the same rule.
          it.isVisible = !title.isNullOrEmpty()
      }

      messageView.also {
          it.text = message
          it.isVisible = !message.isNullOrEmpty()
      }

      icon.also {
          // Without iconResId the icon view is hidden and no image is set.
          it.isVisible = iconResId != null
          iconResId?.let { resId ->
              it.setImageResource(resId)
          }
      }

      buttonsParent.orientation =
          if (buttonsOrientation == Orientation.VERTICAL) {
              LinearLayoutCompat.VERTICAL
          } else {
              LinearLayoutCompat.HORIZONTAL
          }

      // Attach the inflated layout as the dialog's custom view, without a scroll wrapper.
      val builder = DialogFactory.createBuilder(context)
      val dialog = builder.customView(view = dialogView, scrollable = false)

      // Buttons are added only after the dialog exists, because each DispatchActionListener is
      // given the dialog. Each button is inflated with buttonsParent to get its layout parameters,
      // then added explicitly.
      for (it in buttons) {
          val button = LayoutInflater.from(context).inflate(R.layout.dialog_button, buttonsParent, false) as AppCompatButton
          button.text = it.text
          button.setOnClickListener(DispatchActionListener(dialog, 5, it))
          buttonsParent.addView(button)
      }

      return dialog
    }

    /**
     * Returns the exception instead of throwing it, so callers can throw it after the elvis
     * operator.
     */
    private fun missingViewError(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    enum class Orientation { HORIZONTAL, VERTICAL }

    /** The buttons' layout as a number: 1 side by side, 2 one under the other. */
    var buttonsMode: Int
        get() = if (buttonsOrientation == Orientation.VERTICAL) 2 else 1
        set(value) { buttonsOrientation = if (value == 2) Orientation.VERTICAL else Orientation.HORIZONTAL }
}
