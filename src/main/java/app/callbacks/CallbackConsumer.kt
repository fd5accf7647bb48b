/*
 * Calls the function with each value and discards its result; kind plays no part in the call.
 */
package app.callbacks

import io.reactivex.rxjava3.functions.Consumer

/** A Kotlin function as an Rx consumer (a success or error callback); kind only tells the call sites apart. */
class CallbackConsumer(private val kind: Int, private val callback: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(value: Any?) {
        callback(value)
    }
}
