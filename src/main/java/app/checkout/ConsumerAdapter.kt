/*
 * Exposes one FunctionAdapter as both an Rx Function and an Rx Consumer. A null value fails with
 * NullPointerException before it reaches the adapter.
 */
package app.checkout

import app.delivery.functions.FunctionAdapter
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/** The checkout's Rx callbacks on a Kotlin function: the same adapter as FunctionAdapter (id fixes the result type). */
class ConsumerAdapter(delegate: (Any?) -> Any?, id: Int) : Function<Any?, Any?>, Consumer<Any?> {
    private val adapter = FunctionAdapter(delegate, id)

    override fun apply(value: Any?): Any? = adapter.apply(value!!)

    override fun accept(value: Any?) = adapter.accept(value!!)
}
