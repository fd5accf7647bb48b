/*
 * Zips two results into one by returning the first; the second only has to arrive.
 */
package app.rx

import io.reactivex.rxjava3.functions.BiFunction

/** Kind 7: the sign-in's session update and profile load, both done: the signed-in flag. */
class ZipFunction(private val kind: Int) : BiFunction<Any, Any, Any> {
    override fun apply(session: Any, profile: Any): Any = session
}
