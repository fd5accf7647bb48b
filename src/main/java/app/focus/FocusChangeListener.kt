/*
 * Only the new state is passed; no source view comes with it.
 */
package app.focus

/** Told when the soft keyboard opens (true) or closes (false). */
interface FocusChangeListener {
    fun onFocusChanged(hasFocus: Boolean)
}
