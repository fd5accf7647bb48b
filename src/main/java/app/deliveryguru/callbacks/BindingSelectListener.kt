/*
 * A fun interface, so a Kotlin lambda can be passed where a delete listener is expected.
 */
package app.deliveryguru.callbacks

/** Told when the user deletes a saved payment binding (by its id). */
fun interface BindingSelectListener {
    fun onDelete(id: String)
}
