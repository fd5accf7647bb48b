/*
 * Gives true only for a Boolean true; null and every other value give false.
 */
package com.telvavik.deliveryguru.utils

import io.reactivex.rxjava3.functions.Function

/** The session's state as the sign-in result: whether the user is signed in. */
object SessionTransformer : Function<Any?, Any?> {
    override fun apply(value: Any?): Any? = value == true
}
