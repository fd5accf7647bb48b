/*
 * Routes text changes from several screens to handlers chosen by kind. onTextChanged acts only for
 * kind 3, a dialog input whose positive button follows whether the text is empty. afterTextChanged
 * handles kinds 0, 1, 2, 4 and 5 and the default. In those, target is cast to CheckoutActivity,
 * DeliveryAddressActivity, AddressSearchActivity, InputFragment or AuthActivity, and in the
 * default it is a Function1<String, *> that receives the new text. If the target's type does not
 * match its kind, the cast throws ClassCastException the first time that branch runs.
 */
package app.checkout

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.core.content.res.ResourcesCompat
import app.databinding.FragmentInputBinding
import app.input.InputFragment
import com.google.android.material.textfield.TextInputEditText
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.search_address.AddressSearchActivity
import com.telvavik.deliveryguru.R

/**
 * target must have the type that its kind's branch casts to; kind 3 needs T0.MaterialDialog.
 */
class FormTextWatcher(val kind: Int, val target: Any) : TextWatcher {

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        when (kind) {
            0, 1, 2 -> {}
            3 -> {
                // Kind 3: empty text disables dialog.positiveButton. When dialog.inputMinMax exists, it is hidden (8 is
                // View.GONE) and the colour follows the same state.
                val length = sequence.toString().length
                val dialog = target as T0.MaterialDialog
                val builder = dialog.builder
                val noColor = 0
                val empty = length == 0
                // The button is set here whether or not inputMinMax exists. Without inputMinMax,
                // the button still follows emptiness.
                dialog.positiveButton.isEnabled = !empty
                if (dialog.inputMinMax != null) {
                    dialog.inputMinMax.visibility = 8
                    // length is never negative, so disabled equals empty. For example, length 0
                    // gives noColor and a disabled button, and length 3 gives builder.widgetColor and an
                    // enabled one.
                    val disabled = (empty && length == 0) || length < -1
                    val widgetColor = if (!disabled) builder.widgetColor else noColor
                    C3.MDTintHelper.setTint(dialog.input, widgetColor)
                    dialog.positiveButton.isEnabled = !disabled
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            0 -> {
                val activity = target as CheckoutActivity
                // Each edit sends the whole form to the presenter, read fresh by formData().
                activity.presenter().onFormChanged(activity.formData())
            }
            1 -> {
                val activity = target as DeliveryAddressActivity
                val binding = activity.binding
                // The save button is enabled only while the address field has text, and its colour
                // changes at the same time. For example, clearing the field disables the button
                // and applies address_save_disabled.
                val filled = !TextUtils.isEmpty((binding.addressInput as TextInputEditText).text)
                binding.saveButton.isEnabled = filled
                val color = if (filled) R.color.address_save_enabled else R.color.address_save_disabled
                val resources = activity.resources
                // A null theme is passed, so the colour resource is resolved without any theme.
                val textColor = ResourcesCompat.getColor(resources, color, null)
                binding.saveButton.setTextColor(textColor)
            }
            2 -> {
                val activity = target as AddressSearchActivity
                activity.onSearchTextChanged()
            }
            3 -> {}
            4 -> {
                val fragment = target as InputFragment
                val presenter = fragment.presenter()
                val viewBinding = fragment.viewBinding
                // viewBinding is forced non-null, so this watcher may fire only while the
                // fragment's view binding exists.
                presenter.onInputChanged((viewBinding!! as FragmentInputBinding).inputField.text.toString())
            }
            5 -> {
                val activity = target as AuthActivity
                activity.validateForm()
            }
            else -> {
                // Any other kind treats target as a callback and passes it the full text after
                // each change.
                val text = editable.toString()
                (target as Function1<String, *>).invoke(text)
            }
        }
    }

    /**
     * Nothing happens before a change; every kind reacts only in onTextChanged or
     * afterTextChanged.
     */
    override fun beforeTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    private fun checkoutBeforeTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun addressBeforeTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun searchBeforeTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun dialogBeforeTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun inputBeforeTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun authBeforeTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun callbackBeforeTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun checkoutOnTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun addressOnTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun searchOnTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun inputOnTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun authOnTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}
    private fun callbackOnTextChanged(start: Int, before: Int, count: Int, text: CharSequence) {}

    private fun dialogAfterTextChanged(editable: Editable) {}
}
