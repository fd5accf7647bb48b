/*
 * Adapts a one-argument Kotlin function to RxJava's Consumer and Function interfaces, so one
 * object can be handed to operators that expect either. The wrapped function runs on each accept
 * or apply call. accept ignores its result, while apply checks the result against a type picked by
 * kind before returning it. Both fields are fixed at construction.
 */
package app.delivery.functions

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import com.telvavik.deliveryguru.entity.ItemSearchQuery
import com.telvavik.deliveryguru.entity.Menu

/**
 * Exposes a single-argument function both as a consumer and as a mapping function.
 * [kind] tells which call site created the wrapper.
 */
class FunctionWrapper(lambda: (Any?) -> Any?, @JvmField val kind: Int) : Consumer<Any>, Function<Any, Any> {
    /**
     * The function is kept unchanged here. Every call that is made here reaches it when the wrapper is
     * called, not when it is built.
     */
    @JvmField
    val function = lambda

    /**
     * Each branch, else included, makes the same call and ignores the result, so kind only decides
     * which branch runs.
     */
    override fun accept(value: Any) {
        when (kind) {
            2 -> {
                function.invoke(value)
            }
            3 -> {
                function.invoke(value)
            }
            4 -> {
                function.invoke(value)
            }
            10 -> {
                function.invoke(value)
            }
            11 -> {
                function.invoke(value)
            }
            12 -> {
                function.invoke(value)
            }
            14 -> {
                function.invoke(value)
            }
            15 -> {
                function.invoke(value)
            }
            16 -> {
                function.invoke(value)
            }
            17 -> {
                function.invoke(value)
            }
            18 -> {
                function.invoke(value)
            }
            19 -> {
                function.invoke(value)
            }
            20 -> {
                function.invoke(value)
            }
            21 -> {
                function.invoke(value)
            }
            22 -> {
                function.invoke(value)
            }
            23 -> {
                function.invoke(value)
            }
            24 -> {
                function.invoke(value)
            }
            25 -> {
                function.invoke(value)
            }
            26 -> {
                function.invoke(value)
            }
            else -> {
                function.invoke(value)
            }
        }
    }

    /**
     * The result is cast to the type tied to kind, so kind 7 must yield a Menu. A null or
     * mismatched result makes the cast throw here rather than further down the stream.
     */
    override fun apply(value: Any): Any {
        when (kind) {
            0 -> {
                return function.invoke(value) as ItemSearchQuery
            }
            1 -> {
                // Because of erasure, this cast checks only that the result is a List, and the
                // element types are never checked.
                return function.invoke(value) as List<*>
            }
            5 -> {
                return function.invoke(value) as Boolean
            }
            6 -> {
                return function.invoke(value) as List<*>
            }
            7 -> {
                return function.invoke(value) as Menu
            }
            8 -> {
                return function.invoke(value) as Single<*>
            }
            9 -> {
                return function.invoke(value) as Menu
            }
            else -> {
                // Kind 8 and every kind not listed end up needing a Single. For example, a wrapper
                // built with kind 12 for accept would need its function to return a Single if
                // apply were called on it.
                return function.invoke(value) as Single<*>
            }
        }
    }
}
