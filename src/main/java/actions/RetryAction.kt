/*
 * When invoked, asks the target screen's presenter to load again; kind 7 treats the target as
 * OrdersActivity.
 */
package actions

import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import com.telvavik.deliveryguru.ui.profile.ProfileActivity

/** A screen's retry after a failed load: 7 reloads the orders, 9 reloads the profile. */
class RetryAction(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        // Any kind other than 7 casts the target to ProfileActivity, so a mismatched target fails
        // with a cast error.
        when (kind) {
            7 -> (target as OrdersActivity).presenter.load()
            else -> (target as ProfileActivity).presenter.load()
        }
    }
}
