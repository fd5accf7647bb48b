package com.mapbox.maps.extension.style.utils

import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

/** The app's Rx helpers R8 placed in this class: g = a request on the io scheduler, j = the subscribe failure wrap. */
object a {
    @JvmStatic
    fun <T : Any> g(schedulers: AppSchedulers, source: SingleSource<T>): H6.l_2<T> =
        H6.l_2.wrapped(Single.wrap(source).subscribeOn(schedulers.io()))

    /** RxJava's "subscribeActual failed": the failure as a NullPointerException with its cause (after reporting it). */
    @JvmStatic
    fun j(error: Throwable, message: String, cause: Throwable): NullPointerException {
        io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(error)
        return NullPointerException(message).apply { initCause(cause) }
    }

    // checkout: the same for a stream
    @JvmStatic
    fun <T : Any> g(schedulers: AppSchedulers, observable: io.reactivex.rxjava3.core.Observable<T>): H6.e_2<T> =
        H6.e_2.wrapped(observable.subscribeOn(schedulers.io()))
}
