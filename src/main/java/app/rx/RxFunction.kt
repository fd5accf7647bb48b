/*
 * Lets one Kotlin function serve as either an Rx Consumer or an Rx Function, whichever the chain
 * needs.
 */
package app.rx

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/** A Kotlin function as an Rx consumer and function (kind 4: the checkout's region step). */
class RxFunction(private val function: (Any?) -> Any?, private val kind: Int) : Consumer<Any?>, Function<Any?, Any?> {
    /**
     * As a consumer, the function's result is discarded.
     */
    override fun accept(value: Any?) {
        function(value)
    }

    override fun apply(value: Any?): Any? = function(value)
}
