/*
 * Runs a session request as an Observable that emits the new tokens once it succeeds, retrying
 * failures up to a set number of tries. ApiProvider hands out the AuthApi the call goes through.
 * Tokens are written to AppSettings before they are emitted.
 */
package app.refresh

import app.auth.AuthApi
import app.requests.RequestSpec
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Observable

/** The API clients as the error handler reaches them ([client] = the session calls). */
class ApiProvider(private val authApi: AuthApi) {
    fun client(): AuthApi = authApi
}

/**
 * Runs [request] through [client] and emits once when it succeeds, so the failed call can be retried; [attempts] is
 * how many times the request is tried. The session refresh stores the new tokens before it emits.
 */
class ChainedCall(private val client: AuthApi, private val request: RequestSpec, private val attempts: Int) : Observable<Any>() {
    override fun subscribeActual(observer: Observer<in Any>) {
        // Only REFRESH_SESSION has a call; any other code fails at once, and that failure is
        // retried like any other.
        val call: Single<Any> = when (request.code) {
            // Inside defer, the stored refresh token is read on every subscription, so each retry
            // sends the token that is current then.
            RequestSpec.REFRESH_SESSION -> Single.defer {
                val app = locator.ServiceLocator.getApp()
                client.refreshSession(AppSettings.refreshToken, app.getString(R.string.app_api_key), app.getString(R.string.app_client_secret))
            }.map { tokens ->
                AppSettings.authToken = tokens.accessToken
                // Both tokens are stored before the map returns, so subscribers see the new
                // session already saved.
                AppSettings.refreshToken = tokens.refreshToken
                tokens
            }
            else -> Single.error(IllegalArgumentException("Unknown request ${request.code}"))
        }
        // Example: attempts 3 gives two retries, three tries in all; attempts 0 or 1 gives one
        // try, because the retry count is clamped at 0.
        call.retry((attempts - 1).coerceAtLeast(0).toLong()).toObservable().subscribe(observer)
    }
}
