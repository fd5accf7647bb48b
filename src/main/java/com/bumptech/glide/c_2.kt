package com.bumptech.glide

import app.auth.toApiException
import io.reactivex.rxjava3.core.Single

/** The app's helpers for server calls (R8 placed them in this class): a failed call fails with an ApiException. */
object c_2 {
    @JvmStatic
    fun <T : Any> F(call: Single<T>): Single<T> = call.onErrorResumeNext { Single.error(it.toApiException()) }

    @JvmStatic
    fun <T : Any> H(call: Single<T>): Single<T> = F(call)

    // menu: n = the screen width in px
    @JvmStatic
    fun n(context: android.content.Context): Int = context.resources.displayMetrics.widthPixels

    // checkout: G = a server call asked again every few seconds (each ask a source of its own, flattened by the caller)
    @JvmStatic
    fun <T : Any> G(call: Single<T>, unused: Any?): io.reactivex.rxjava3.core.Observable<io.reactivex.rxjava3.core.Observable<T>> =
        io.reactivex.rxjava3.core.Observable.interval(0, payment.PresenterCallback.POLL_SECONDS, java.util.concurrent.TimeUnit.SECONDS)
            .map { F(call).toObservable() }
}
