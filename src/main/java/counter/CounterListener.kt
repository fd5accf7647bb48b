/*
 * Callback with one method for each kind of counter change, none taking arguments.
 */
package counter

/** Told when a counter goes up, down or back to its start. */
interface CounterListener {
    fun onIncrement()

    fun onDecrement()

    fun onReset()
}
