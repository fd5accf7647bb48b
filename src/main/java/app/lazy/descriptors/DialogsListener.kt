/*
 * Keeps one owner under two names; host returns the very same object.
 */
package app.lazy.descriptors

/** The orders list's row listener: owner (also read as host) is the screen that opens or deletes the row's order. */
class DialogsListener(@JvmField val kind: Int, @JvmField val owner: Any) {
    val host: Any get() = owner
}
