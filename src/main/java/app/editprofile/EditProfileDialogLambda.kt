/*
 * Runs one edit-profile action on the activity. Each of the two dialogs copies its pick into a new
 * newProfile, echoes the value into the matching field and re-checks the save button. Any kind
 * other than 0 or 1 reloads the profile through the presenter.
 */
package app.editprofile

import android.app.DatePickerDialog
import androidx.appcompat.app.AlertDialog
import com.telvavik.deliveryguru.data.api.models.Gender
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Edit-profile actions: 0 picks the birthday, 1 picks the gender, 2 loads the profile again. */
class EditProfileDialogLambda(private val activity: EditProfileActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // With no birthday yet, the picker opens on today's day and month twenty years
                // back.
                val date = activity.newProfile.birthday ?: LocalDate.now().minusYears(20)
                // DatePickerDialog counts months from 0, hence monthValue - 1 when opening it and
                // month + 1 in the callback: March is 2 in the picker and 3 in LocalDate.
                DatePickerDialog(activity, { _, year, month, day ->
                    val birthday = LocalDate.of(year, month + 1, day)
                    activity.newProfile = activity.newProfile.copy(birthday = birthday)
                    activity.binding.birthdayView.setText(birthday.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
                    activity.updateSaveButton()
                }, date.year, date.monthValue - 1, date.dayOfMonth).show()
            }
            1 -> {
                // The labels are built from this same array in the same order, so the tapped index
                // which points at the gender shown in that row.
                val genders = Gender.values()
                AlertDialog.Builder(activity)
                    .setItems(genders.map { activity.getGenderText(it) }.toTypedArray()) { _, which ->
                        activity.newProfile = activity.newProfile.copy(gender = genders[which])
                        activity.binding.genderView.setText(activity.getGenderText(genders[which]))
                        activity.updateSaveButton()
                    }
                    .show()
            }
            else -> activity.presenter.loadProfile()
        }
    }
}
