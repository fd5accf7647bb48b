/*
 * Wraps one activity and exposes it as its Context; kind is kept but not read here.
 */
package app.launcher

import android.app.Activity
import android.content.Context

/** Starts other apps' and the app's screens from the activity it was made for. */
class ActivityLauncher(val kind: Int, private val activity: Activity) {
    val context: Context get() = activity
}
