/*
 * Wraps one Kotlin function so it can serve as an Rx Consumer or an Rx Function; both paths call
 * it with the incoming value.
 */
package repository

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/** A Kotlin function as an Rx consumer or mapper; kind tells which call site made it. */
class LambdaConsumer(private val function: (Any?) -> Any?, val kind: Int) : Consumer<Any>, Function<Any?, Any?> {
    /**
     * The function's result is dropped here, while apply passes it on.
     */
    override fun accept(value: Any) {
        function(value)
    }

    override fun apply(value: Any?): Any? = function(value)
}

/** The same adapter under the name the sign-in code step gives its repository callback. */
typealias ConsumerAdapter = LambdaConsumer
