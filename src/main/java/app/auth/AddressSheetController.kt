/*
 * Drives the map screen's address sheet from DeliveryAddress states. Each call to bind sets the
 * spinner, the shown name and which buttons can be pressed. A watcher on the comment field sets
 * isCommentEdited, which later binds read to decide whether to clear the detail fields.
 */
package app.auth

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.address.DeliveryAddress
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.telvavik.deliveryguru.ui.widget.progressBar.GradientProgressView

/**
 * The address sheet of the map screen: the address of the map's centre (a spinner while it is looked up), the accept
 * button (only with an address), and the fields the user types (entrance, intercom, floor, flat, comment).
 */
class AddressSheetController(
    private val addressButton: View,
    private val nameView: TextView,
    private val progressView: GradientProgressView,
    private val acceptButton: MaterialButton,
    private val entrance: TextInputEditText,
    private val intercom: TextInputEditText,
    private val floor: TextInputEditText,
    private val flat: TextInputEditText,
    private val comment: TextInputEditText
) {
    /** Whether the user wrote a comment (or one came from the address search). */
    var isCommentEdited = false

    init {
        comment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only edits made while the comment field has focus count, so text set from code
            // leaves the flag as it was; nothing here ever resets the flag.
            override fun afterTextChanged(s: Editable?) {
                if (comment.hasFocus()) isCommentEdited = true
            }
        })
    }

    fun bind(address: DeliveryAddress) {
        progressView.visibility = if (address.isLoading) View.VISIBLE else View.GONE
        // Joins city and street with ", " and drops null or blank parts: city "Oslo" with no
        // street gives "Oslo", and both missing give an empty name.
        val text = listOfNotNull(address.city, address.street).filter { it.isNotBlank() }.joinToString(", ")
        nameView.text = if (address.isLoading) "" else text
        // Accept needs a finished lookup plus either a name or a point other than exactly (0.0,
        // 0.0), so the bare DeliveryAddress(false) leaves it disabled.
        acceptButton.isEnabled = !address.isLoading && (text.isNotEmpty() || address.latitude != 0.0 || address.longitude != 0.0)
        // The address button cannot be pressed while a lookup is running.
        addressButton.isEnabled = !address.isLoading
        // After each finished lookup the entrance, intercom, floor and flat fields are emptied
        // unless the comment was edited; the comment field itself is never cleared here.
        if (!address.isLoading && !isCommentEdited) {
            entrance.text = null
            intercom.text = null
            floor.text = null
            flat.text = null
        }
    }
}
