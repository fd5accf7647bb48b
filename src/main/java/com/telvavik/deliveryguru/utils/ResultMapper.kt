/*
 * Every value, null included, maps to the Signal object; INSTANCE exposes the object under that
 * name for Java.
 */
package com.telvavik.deliveryguru.utils

import io.reactivex.rxjava3.functions.Function

/** Maps a finished load to the "done" signal (checkout's promo codes reloaded together with the cart). */
object ResultMapper : Function<Any?, Any?> {
    val INSTANCE: ResultMapper get() = this

    override fun apply(value: Any?): Any? = Signal
}
