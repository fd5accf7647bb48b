/*
 * The types of an interceptor chain: a marker interface, the result carrier, and an API-error
 * variant. Being a fun interface, the variant can be written as a lambda.
 */
package app.interceptor

import app.auth.ApiException

/** A step of a request's interceptor chain; it finishes with an [InterceptorResult]. */
interface Interceptor

/** What an interceptor step hands on when it finishes. */
class InterceptorResult(@JvmField val value: Any?)

/** An interceptor step that answers a failed server call itself (DispatchCallback 5). */
fun interface ErrorInterceptor : Interceptor {
    fun handleApiError(error: ApiException): Any?
}
