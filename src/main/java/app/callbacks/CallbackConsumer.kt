package app.callbacks

/** A Kotlin function as an Rx consumer (a success or error callback); kind only tells the call sites apart. */
class CallbackConsumer(private val kind: Int, private val callback: (Any?) -> Any?) : L6.c_2<Any?> {
    override fun accept(value: Any?) {
        callback(value)
    }
}
