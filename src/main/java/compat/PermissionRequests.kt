/*
 * Static wrapper for Java callers: request passes the array and code unchanged to
 * ActivityCompat.requestPermissions and adds nothing of its own.
 */
package compat

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Asks the user for permissions; the answer comes to the activity's onRequestPermissionsResult under code. */
object PermissionRequests {
    @JvmStatic
    fun request(activity: Activity, permissions: Array<String>, code: Int) =
        ActivityCompat.requestPermissions(activity, permissions, code)
}
