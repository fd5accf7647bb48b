/*
 * An enum singleton Rx function, so callers must tell a Signal result apart from a real value. A
 * non-Optional input throws ClassCastException.
 */
package com.telvavik.deliveryguru.utils

import java.util.Optional
import io.reactivex.rxjava3.functions.Function

/** An Optional's value, or Signal when it is empty (Rx carries no nulls). */
enum class Unwrapper : Function<Any?, Any?> {
    INSTANCE;

    override fun apply(value: Any?): Any? = (value as Optional<*>).orElse(null) ?: Signal
}
