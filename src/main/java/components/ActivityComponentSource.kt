/*
 * Wraps ActivityComponentManager for one activity: the manager is made with this source, and
 * component() asks it on each call.
 */
package components

import android.app.Activity
import managers.ActivityComponentManager

/** Creates an activity's component once, on first use (Hilt's activity component manager). */
class ActivityComponentSource(activity: Activity) {
    private val manager = ActivityComponentManager(activity)

    fun component(): Any = manager.generatedComponent()
}
