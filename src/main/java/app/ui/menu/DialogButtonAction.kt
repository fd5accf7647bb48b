/*
 * Every name refers to one shared empty lambda, so such buttons do nothing beyond the dialog's own
 * handling.
 */
package app.ui.menu

/** Dialog button actions that only close the dialog. */
object DialogButtonAction {
    @JvmField
    val NO_ACTION: () -> Unit = {}

    @JvmField
    val DISMISS: () -> Unit = NO_ACTION

    @JvmField
    val NO_OP: () -> Unit = NO_ACTION

    @JvmField
    val primaryDefault: () -> Unit = NO_ACTION

    @JvmField
    val secondaryDefault: () -> Unit = NO_ACTION
}
