/*
 * Starts the sign-in activity for a result, under request code 109, when kind is 15. Other kinds
 * do nothing. The result comes back to the activity's onActivityResult with that code.
 */
package listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import com.telvavik.deliveryguru.ui.auth.AuthActivity

/** Click actions of list screens; kind 15: the orders screen's sign-in button opens the login (request 109). */
class ActionClickListener(private val kind: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            15 -> activity.startActivityForResult(Intent(activity, AuthActivity::class.java), 109)
        }
    }
}
