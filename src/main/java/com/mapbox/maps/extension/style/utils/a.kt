package com.mapbox.maps.extension.style.utils

import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Helpers R8 moved into this class: g = the app's "run on the io scheduler" extension for a request, j = RxJava's
 * wrapping of a subscribe failure into a NullPointerException (the only exception subscribe may throw).
 */
object a {
    @JvmStatic
    fun <T : Any> g(schedulers: AppSchedulers, single: Single<T>): H6.l_2<T> = H6.l_2.wrapped(single.subscribeOn(schedulers.io()))

    @JvmStatic
    fun <T : Any> g(schedulers: AppSchedulers, observable: Observable<T>): H6.e_2<T> = H6.e_2.wrapped(observable.subscribeOn(schedulers.io()))

    @JvmStatic
    fun j(error: Throwable, message: String, cause: Throwable): NullPointerException =
        NullPointerException(message).apply { initCause(cause) }

    // product: t takes a callback found in a list the app never fills (the caller throws right after); it does nothing
    @JvmStatic
    fun t(value: Any?) {
    }
}
