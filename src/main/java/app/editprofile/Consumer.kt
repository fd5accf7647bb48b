/*
 * Adapts a Kotlin callback into an RxJava Consumer, so each emitted value goes straight to the
 * callback; kind is not read here.
 */
package app.editprofile

/** An Rx consumer handing each value to a callback (kind 20: the callback is a function of the value). */
class Consumer(@JvmField val kind: Int, @JvmField val callback: (Any?) -> Unit) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) = callback(value)
}
