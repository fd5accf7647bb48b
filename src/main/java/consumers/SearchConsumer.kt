/*
 * Adapts one Kotlin function to both RxJava interfaces: accept calls it and drops the result, and
 * test calls it and casts the result to Boolean.
 */
package consumers

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate

/** A Kotlin callback as an Rx consumer or predicate (the predicate's callback answers a Boolean); [kind] tells the use. */
class SearchConsumer(private val callback: (Any?) -> Any?, @JvmField val kind: Int) : Consumer<Any>, Predicate<Any> {
    override fun accept(value: Any) {
        callback(value)
    }

    override fun test(value: Any): Boolean = callback(value) as Boolean
}
