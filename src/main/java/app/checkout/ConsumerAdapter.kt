package app.checkout

import app.delivery.functions.FunctionAdapter

/** The checkout's Rx callbacks on a Kotlin function: the same adapter as FunctionAdapter (id fixes the result type). */
class ConsumerAdapter(delegate: (Any?) -> Any?, id: Int) : L6.e_2<Any?, Any?>, L6.c_2<Any?> {
    private val adapter = FunctionAdapter(delegate, id)

    override fun apply(value: Any?): Any? = adapter.apply(value!!)

    override fun accept(value: Any?) = adapter.accept(value!!)
}
