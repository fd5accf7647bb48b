/*
 * A public mutable map from request code to the listener waiting for that result.
 */
package l6

/** Who waits for which activity result, by request code. */
class ActivityResultController {
    @JvmField
    val callbacks = HashMap<Int, ActivityResultListener>()
}
