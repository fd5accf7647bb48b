/*
 * Keeps AppLifecycle pointed at the last resumed activity and clears it when that same activity is
 * destroyed.
 */
package app.inject

import android.app.Activity
import android.app.Application
import android.os.Bundle

class AppLifecycleCallbacks(private val appLifecycle: AppLifecycle) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        // An activity counts as the front one only once it is resumed, not when it is created or
        // started.
        appLifecycle.currentActivity = activity
    }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // The identity check leaves a newer activity in place. Example: A resumes, then B resumes,
        // then A is destroyed; the tracker keeps B.
        if (appLifecycle.currentActivity === activity) appLifecycle.currentActivity = null
    }
}
