package com.telvavik.deliveryguru.utils

/** Maps a finished load to the "done" signal (checkout's promo codes reloaded together with the cart). */
object ResultMapper : L6.e_2<Any?, Any?> {
    val INSTANCE: ResultMapper get() = this

    override fun apply(value: Any?): Any? = Signal
}
