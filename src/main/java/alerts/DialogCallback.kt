/*
 * A shared no-op action: invoking it returns at once and does nothing.
 */
package alerts

/** A dialog button action that does nothing more than close the dialog. */
object DialogCallback : () -> Unit {
    override fun invoke() {}
}
