/*
 * Wraps RxJava server calls so failures arrive as ApiException, and adds a screen-width helper.
 * polling emits a new Observable of the call at once and then every POLL_SECONDS. Each inner
 * source runs the call afresh with errors mapped, so the caller must flatten them.
 */
package com.bumptech.glide

import app.auth.toApiException
import io.reactivex.rxjava3.core.Single

/** The app's helpers for server calls: a failed call fails with an ApiException. */
object ServerCalls {
    /**
     * Every error is replaced by toApiException() of it. Successes pass through unchanged.
     */
    @JvmStatic
    fun <T : Any> withApiErrors(call: Single<T>): Single<T> = call.onErrorResumeNext { Single.error(it.toApiException()) }

    /** The screen width in px. */
    @JvmStatic
    fun screenWidth(context: android.content.Context): Int = context.resources.displayMetrics.widthPixels

    /** A server call asked again every few seconds (each ask a source of its own, flattened by the caller). */
    @JvmStatic
    fun <T : Any> polling(call: Single<T>, unused: Any?): io.reactivex.rxjava3.core.Observable<io.reactivex.rxjava3.core.Observable<T>> =
        io.reactivex.rxjava3.core.Observable.interval(0, payment.PresenterCallback.POLL_SECONDS, java.util.concurrent.TimeUnit.SECONDS)
            .map { withApiErrors(call).toObservable() }
}
