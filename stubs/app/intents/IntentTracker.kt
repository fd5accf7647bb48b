// Stand-in for Firebase messaging's WakeLockHolder: finishing a wakeful intent. No wake lock is taken here, so
// finishing only clears the intent's wakeful mark.
package app.intents

import android.content.Intent

class IntentTracker {
    companion object {
        const val EXTRA_WAKEFUL = "com.google.firebase.iid.WakeLockHolder.wakefulintent"

        @JvmStatic
        fun finish(intent: Intent) {
            intent.removeExtra(EXTRA_WAKEFUL)
        }
    }
}
