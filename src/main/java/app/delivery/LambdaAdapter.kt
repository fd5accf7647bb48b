package app.delivery

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

// Wraps a Kotlin function so it can be passed where a consumer or a mapper is expected.
class LambdaAdapter(@JvmField val kind: Int, function: Any?): Consumer<Any?>, Function<Any?, Any?> {
	/**
	 * The cast fails at construction if function is not a one-argument function.
	 */
	@Suppress("UNCHECKED_CAST")
	@JvmField
	val function: (Any?) -> Any? = function as (Any?) -> Any?

	override fun accept(item: Any?) {
		// Every kind takes the else branch, so accept and apply behave the same.
		when (kind) {
			else -> function.invoke(item)
		}
	}

	override fun apply(item: Any?): Any? = when (kind) {
		else -> function.invoke(item)
	}
}
