/*
 * Routes a tap on an edit-profile button to the presenter. Kind 0 saves the activity's current
 * newProfile, and every other kind, not only 1, signs out.
 */
package app.editprofile

import android.view.View
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity

/** The edit-profile buttons: 0 saves the edited profile, 1 signs out. */
class EditProfileClickListener(private val activity: EditProfileActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.presenter.save(activity.newProfile)
            else -> activity.presenter.logout()
        }
    }
}
