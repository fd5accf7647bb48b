/*
 * Adapts a Kotlin function to RxJava's Consumer. accept passes each value, null included, straight
 * to that function.
 */
package app.delivery.functions

import io.reactivex.rxjava3.functions.Consumer

/** A function passed where an Rx consumer is expected; [kind] tells which call site made it. */
class FunctionConsumer(private val function: (Any?) -> Unit, @JvmField val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) = function(value)
}
