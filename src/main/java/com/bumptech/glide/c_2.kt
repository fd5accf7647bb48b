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
}
