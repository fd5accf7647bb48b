/*
 * On click, opens the screen from SelectOrderTypeIntents.newIntent with true, then logs a map
 * opening for the checkout screen through CartAnalytics.
 */
package actions

import android.app.Activity
import android.view.View
import app.navigation.SelectOrderTypeIntents
import com.telvavik.deliveryguru.utils.CartAnalytics

/** Title bar actions by [kind]; 7 opens the map for the delivery address (with the way back to this screen). */
class HmsActionListener(private val kind: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(SelectOrderTypeIntents.newIntent(activity, true))
        CartAnalytics.trackOpenMap("checkout")
    }
}
