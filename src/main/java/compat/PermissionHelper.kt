/*
 * Asks for runtime permissions through ActivityCompat; the user's answer reaches the activity
 * under requestCode.
 */
package compat

import android.app.Activity
import androidx.core.app.ActivityCompat

object PermissionHelper {
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
}
