/*
 * Forwards values to target only for kind 24, which needs target to be a Consumer; every other
 * kind drops them.
 */
package app.checkout

import io.reactivex.rxjava3.functions.Consumer

/**
 * Consumers wrapped around another, chosen by kind.
 * 24: hands each value on to target (a Consumer), as it is.
 */
class ActionWrapper(val target: Any, val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            24 -> (target as Consumer<Any>).accept(value)
        }
    }
}
