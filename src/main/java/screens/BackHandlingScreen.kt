/*
 * Lets a screen run its own handleBack logic when back is pressed.
 */
package screens

/** A screen that handles the back press itself (SwitchFunction 12). */
interface BackHandlingScreen {
    fun handleBack()
}
