/*
 * Keeps the activity's newProfile in step with the name and e-mail fields. After each edit, the
 * field's text is copied into a new profile and the save button is re-checked.
 */
package app.editprofile

import android.text.Editable
import android.text.TextWatcher
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity

/** The edit-profile fields: 0 the name (a blank name is an error), 1 the e-mail; each edit re-checks the save button. */
class ProfileTextWatcher(private val activity: EditProfileActivity, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        when (kind) {
            0 -> {
                activity.newProfile = activity.newProfile.copy(name = text)
                // Only a non-empty, all-whitespace name is flagged: "  " sets the error, while an
                // empty field clears it.
                activity.nameError = text.isNotEmpty() && text.isBlank()
            }
            else -> activity.newProfile = activity.newProfile.copy(email = text)
        }
        activity.updateSaveButton()
    }
}
