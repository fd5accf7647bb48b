package app.delivery.functions

/** A function passed where an Rx consumer is expected; [kind] tells which call site made it. */
class FunctionConsumer(private val function: (Any?) -> Unit, @JvmField val kind: Int) : L6.c_2<Any?> {
    override fun accept(value: Any?) = function(value)
}
