package com.telvavik.deliveryguru.utils

/** The session's state as the sign-in result: whether the user is signed in. */
object SessionTransformer : L6.e_2<Any?, Any?> {
    override fun apply(value: Any?): Any? = value == true
}
