/*
 * A single-method contract, so a retry action can ask a list screen to load again.
 */
package app.list

/** A list screen's presenter: [reload] loads the list again (DispatchLambda 24, a retry). */
interface ListPresenter {
    fun reload()
}
