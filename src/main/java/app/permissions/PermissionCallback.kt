/*
 * Logs whether a requested permission was granted, at debug level through Timber; nothing else
 * happens either way.
 */
package app.permissions

import androidx.activity.result.ActivityResultCallback
import timber.log.Timber

/** The answer to a permission asked without a follow-up (kind 3: notifications on the map screen): logged only. */
class PermissionCallback(private val kind: Int, private val flag: Boolean) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) = Timber.d("permission granted: $granted")
}
