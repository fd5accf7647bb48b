package com.telvavik.deliveryguru.utils

import java.util.Optional

/** An Optional's value, or Signal when it is empty (Rx carries no nulls). */
enum class Unwrapper : L6.e_2<Any?, Any?> {
    INSTANCE;

    override fun apply(value: Any?): Any? = (value as Optional<*>).orElse(null) ?: Signal
}
