package com.mapbox.maps.extension.style.utils

import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

/** The app's Rx helpers R8 placed in this class: g = a request on the io scheduler, j = the subscribe failure wrap. */
object a {
    @JvmStatic
    fun <T : Any> g(schedulers: AppSchedulers, source: SingleSource<T>): Single<T> =
        Single.wrap(source).subscribeOn(schedulers.io())

    @JvmStatic
    fun <T : Any> g(schedulers: AppSchedulers, observable: Observable<T>): Observable<T> = observable.subscribeOn(schedulers.io())

    /** RxJava's "subscribeActual failed": the failure as a NullPointerException with its cause (after reporting it). */
    @JvmStatic
    fun j(error: Throwable, message: String, cause: Throwable): NullPointerException {
        io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(error)
        return NullPointerException(message).apply { initCause(cause) }
    }

    // product: t takes a callback found in a list the app never fills (the caller throws right after); it does nothing
    @JvmStatic
    fun t(value: Any?) {
    }
}
