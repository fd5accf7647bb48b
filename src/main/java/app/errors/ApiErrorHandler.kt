/*
 * Only ApiException reaches this handler; other Throwable types must be dealt with before it is
 * called.
 */
package app.errors

import app.auth.ApiException
import io.reactivex.rxjava3.core.Observable

/** Turns a failed server call into what the caller goes on with: a retry signal, or the error again. */
interface ApiErrorHandler {
    fun onError(error: ApiException): Observable<Any>
}
