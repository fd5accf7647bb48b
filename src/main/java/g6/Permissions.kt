/*
 * Callback types for a permission request. PermissionAssentee pairs the grant action with a denial
 * listener, and PendingPermissionRequest holds it until the answer arrives.
 */
package g6

/** Told when a permission was refused. */
fun interface PermissionDeniedListener {
    fun onPermissionDenied()
}

/** Asked for a permission: onPermissionGranted() runs once it is granted; deniedListener hears of a refusal. */
class PermissionAssentee(@JvmField val deniedListener: PermissionDeniedListener, private val onGranted: () -> Unit) {
    fun onPermissionGranted() = onGranted()
}

/** A permission request waiting for its answer. */
class PendingPermissionRequest(@JvmField val assentee: PermissionAssentee)
