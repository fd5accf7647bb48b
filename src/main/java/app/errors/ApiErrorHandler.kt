package app.errors

import app.auth.ApiException

/** Turns a failed server call into what the caller goes on with: a retry signal, or the error again. */
interface ApiErrorHandler {
    fun onError(error: ApiException): H6.e_2<Any>
}
