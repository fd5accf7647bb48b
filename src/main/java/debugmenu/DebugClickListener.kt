/*
 * CLEAR_TASK with NEW_TASK removes every open activity in the task, leaving the splash screen as
 * the only one; NEW_TASK also lets a context that is not an activity start it.
 */
package debugmenu

import android.content.Intent
import android.view.View
import com.telvavik.deliveryguru.ui.splash.SplashActivity

/** The debug settings' apply button: restarts the app from the splash screen so the chosen settings take effect. */
class DebugClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context
        context.startActivity(Intent(context, SplashActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
