/*
 * Runs a confirmed dialog action on a screen's presenter. Kind 0 reads first as CardsActivity and
 * second as CardItem. Every other kind swaps the roles: second is the EditProfileActivity and
 * first the Profile.
 */
package app.dispatch

import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.ui.cards.CardsActivity
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity

/** A confirm-dialog button's action; [kind] 0 deletes a saved card, 9 removes the profile. */
class ConfirmAction(private val first: Any, private val kind: Int, private val second: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (first as CardsActivity).presenter.deleteCard(second as CardItem)
            else -> (second as EditProfileActivity).presenter.deleteProfile(first as Profile)
        }
    }
}
