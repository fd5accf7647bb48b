/*
 * Joins two results into a Pair, first then second, whatever its kind.
 */
package app.handlers

import io.reactivex.rxjava3.functions.BiFunction

/** Pairs two results (kind 24: the tags with the menu). */
class Combiner(@JvmField val kind: Int) : BiFunction<Any, Any, Any> {
    override fun apply(first: Any, second: Any): Any = Pair(first, second)
}
