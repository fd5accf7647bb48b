/*
 * Runs the action of a dialog button on the online payment screen; any kind outside 0 to 4 also
 * just finishes the screen.
 */
package payment

import android.content.Intent
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.onlinepayment.OnlinePaymentActivity

/** The payment screen's dialog buttons by [kind]: 0 and 3 ask for the status again, 1 and 4 leave, 2 back to the menu. */
class DialogActionListener(private val activity: OnlinePaymentActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, 3 -> activity.startStatusCheck()
            2 -> {
                // CLEAR_TOP with SINGLE_TOP brings an existing MenuActivity forward and closes the
                // screens above it, instead of stacking a new one.
                activity.startActivity(Intent(activity, MenuActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                activity.finish()
            }
            else -> activity.finish()
        }
    }
}
