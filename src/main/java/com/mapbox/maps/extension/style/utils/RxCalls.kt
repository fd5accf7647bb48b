/*
 * Offers static helpers for Java callers. Both onIo overloads move subscription to the app's io
 * scheduler, and subscribeFailure reports an error and then builds the exception to throw.
 */
package com.mapbox.maps.extension.style.utils

import com.telvavik.deliveryguru.utils.AppSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

/** The app's Rx helpers: onIo = a request on the io scheduler, subscribeFailure = the subscribe failure wrap. */
object RxCalls {
    /**
     * Single.wrap adapts any SingleSource and hands back a source that is already a Single without
     * wrapping it again.
     */
    @JvmStatic
    fun <T : Any> onIo(schedulers: AppSchedulers, source: SingleSource<T>): Single<T> =
        Single.wrap(source).subscribeOn(schedulers.io())

    @JvmStatic
    fun <T : Any> onIo(schedulers: AppSchedulers, observable: Observable<T>): Observable<T> = observable.subscribeOn(schedulers.io())

    /** RxJava's "subscribeActual failed": the failure as a NullPointerException with its cause (after reporting it). */
    @JvmStatic
    fun subscribeFailure(error: Throwable, message: String, cause: Throwable): NullPointerException {
        // The error goes to RxJava's global handler before the new exception is built, and the
        // returned NullPointerException carries the cause so the stack trace keeps it.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(error)
        return NullPointerException(message).apply { initCause(cause) }
    }

    /** Takes a callback found in a list the app never fills (the caller throws right after); it does nothing. */
    @JvmStatic
    fun ignore(value: Any?) {
    }
}
