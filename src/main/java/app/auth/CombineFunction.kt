/*
 * Used as a zip or combine function; the result depends only on kind, and flag plays no part.
 */
package app.auth

import com.telvavik.deliveryguru.utils.Signal
import io.reactivex.rxjava3.functions.BiFunction

/** Joins two results: kind 5 as a pair (geocoded point, current region), kind 6 as a Signal that both are in. */
class CombineFunction(private val kind: Int, private val flag: Boolean = false) : BiFunction<Any, Any, Any> {
    /**
     * Any kind other than 5 ignores both inputs and returns Signal.
     */
    override fun apply(first: Any, second: Any): Any = when (kind) {
        5 -> Pair(first, second)
        else -> Signal
    }
}
