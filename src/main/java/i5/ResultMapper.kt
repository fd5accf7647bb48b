/*
 * An Rx map step that returns the negation of the incoming Boolean. A value that is not a Boolean
 * throws ClassCastException.
 */
package i5

import io.reactivex.rxjava3.functions.Function

/** The splash's region checks (kinds 17 and 18): a saved order that no longer works sends the user to the order-type screen. */
class ResultMapper(val kind: Int, val flag: Boolean) : Function<Any?, Any?> {
    override fun apply(value: Any?): Any? = !(value as Boolean)
}
