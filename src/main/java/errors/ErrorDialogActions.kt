/*
 * Makes a dialog button's extra action a plain callable; NONE's invoke does nothing.
 */
package errors

/** What an error dialog's button does besides closing: NONE, nothing. */
enum class ErrorDialogActions : () -> Unit {
    NONE;

    override fun invoke() {}
}
