/*
 * Contracts that link a list presenter, its state snapshot and the view that renders it; snapshot
 * and render both take untyped values.
 */
package presentation

/** A list presenter keeping its screen's state: each [state] snapshot is rendered on the attached [view]. */
interface ListPresenter {
    val isViewAttached: Boolean
    val view: Any?
    val state: ListState
}

/** A list screen's current state. */
interface ListState {
    fun snapshot(): Any?
}

/** A screen that draws a list state. */
interface ContentView {
    fun render(state: Any?)
}
