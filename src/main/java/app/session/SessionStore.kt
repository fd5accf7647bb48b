/*
 * Checks for saved credentials and publishes the answer to the login repository's auth state.
 */
package app.session

import app.delivery.functions.LoginRepository
import io.reactivex.rxjava3.core.Single

/** The session: resource marks the user signed in once the tokens are kept, and answers whether they are. */
class SessionStore(private val loginRepository: LoginRepository) {
    val resource: Single<Any>
        get() = Single.fromCallable<Any> {
            val signedIn = loginRepository.hasSavedCredentials()
            loginRepository.authState.onNext(signedIn)
            signedIn
        }
}
