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
     * The lambda is cast once here. An argument that is not an s7.b_2 fails when the wrapper is
     * built, not when it is called.
     */
    @JvmField
    val function = lambda

    /**
     * Every branch makes the same call and drops the result, so kind has no effect on accept.
     */
    override fun accept(o: Any) {
        when (kind) {
            2 -> {
                function.invoke(o)
            }
            3 -> {
                function.invoke(o)
            }
            4 -> {
                function.invoke(o)
            }
            10 -> {
                function.invoke(o)
            }
            11 -> {
                function.invoke(o)
            }
            12 -> {
                function.invoke(o)
            }
            14 -> {
                function.invoke(o)
            }
            15 -> {
                function.invoke(o)
            }
            16 -> {
                function.invoke(o)
            }
            17 -> {
                function.invoke(o)
            }
            18 -> {
                function.invoke(o)
            }
            19 -> {
                function.invoke(o)
            }
            20 -> {
                function.invoke(o)
            }
            21 -> {
                function.invoke(o)
            }
            22 -> {
                function.invoke(o)
            }
            23 -> {
                function.invoke(o)
            }
            24 -> {
                function.invoke(o)
            }
            25 -> {
                function.invoke(o)
            }
            26 -> {
                function.invoke(o)
            }
            else -> {
                function.invoke(o)
            }
        }
    }

    /**
     * The result is cast to the type the creating call site expects. A result of another type, or
     * null, throws at this point. Kinds not listed are treated like 8.
     */
    override fun apply(u: Any): Any {
        when (kind) {
            0 -> {
                return function.invoke(u) as ItemSearchQuery
            }
            1 -> {
                return function.invoke(u) as List<*>
            }
            5 -> {
                return function.invoke(u) as Boolean
            }
            6 -> {
                return function.invoke(u) as List<*>
            }
            7 -> {
                return function.invoke(u) as Menu
            }
            8 -> {
                return function.invoke(u) as Single<*>
            }
            9 -> {
                return function.invoke(u) as Menu
            }
            else -> {
                return function.invoke(u) as Single<*>
            }
        }
    }
}
