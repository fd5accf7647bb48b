/*
 * Shared state for permission requests: a map from request code to pending request, and the
 * activity, which must be assigned before it is read.
 */
package l6

/** The activity's pending permission requests, by request code. */
class PermissionRequestController {
    @JvmField
    val handlers = HashMap<Int, g6.PendingPermissionRequest>()

    // The activity the requests are made from (the restaurant card asks through it)
    lateinit var activity: android.app.Activity
}
