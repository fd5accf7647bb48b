/*
 * Opens one of the profile screen's sub-screens on a tap, chosen by kind, as a plain new activity.
 */
package profile

import android.content.Intent
import android.view.View
import com.telvavik.deliveryguru.ui.bonuspoints.BonusPointsHistoryActivity
import com.telvavik.deliveryguru.ui.cards.CardsActivity
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity
import com.telvavik.deliveryguru.ui.profile.ProfileActivity

/** The profile screen's entries: 0 my data (edit profile), 1 bonus points history, 2 saved payment cards. */
class ProfileClickListener(private val activity: ProfileActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any kind other than 0 or 1 opens CardsActivity.
        val screen = when (kind) {
            0 -> EditProfileActivity::class.java
            1 -> BonusPointsHistoryActivity::class.java
            else -> CardsActivity::class.java
        }
        activity.startActivity(Intent(activity, screen))
    }
}
