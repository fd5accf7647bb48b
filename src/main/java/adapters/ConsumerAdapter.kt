/*
 * Lets one Rx Consumer wrap either another Consumer or a one-argument Kotlin function, checked at
 * every value; any other target fails with a cast error.
 */
package adapters

import io.reactivex.rxjava3.functions.Consumer

/** Hands each value to a Kotlin function or an Rx consumer. */
@Suppress("UNCHECKED_CAST")
class ConsumerAdapter(val kind: Int, private val target: Any) : Consumer<Any> {
    override fun accept(value: Any) {
        if (target is Consumer<*>) (target as Consumer<Any>).accept(value) else (target as (Any?) -> Any?).invoke(value)
    }
}
