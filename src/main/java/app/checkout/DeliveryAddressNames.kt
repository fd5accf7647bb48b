/*
 * Aliases the address form's formView and button for the form watcher; reading them returns the
 * binding's own views.
 */
package app.checkout

import androidx.appcompat.widget.AppCompatButton
import app.data.binding.FormLayoutBinding

// The delivery address screen's (FormLayoutBinding kind 1) address field and save button under the names the form
// watcher uses.

val FormLayoutBinding.addressInput get() = formView
val FormLayoutBinding.saveButton: AppCompatButton get() = button
