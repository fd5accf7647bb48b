package app.session

import app.delivery.functions.LoginRepository
import java.util.concurrent.Callable
import io.reactivex.rxjava3.core.Single

/** The session: resource marks the user signed in once the tokens are kept, and answers whether they are. */
class SessionStore(private val loginRepository: LoginRepository) {
    val resource: Single<Any>
        get() = U6.c_2(Callable {
            val signedIn = loginRepository.hasSavedCredentials()
            loginRepository.authState.onNext(signedIn)
            signedIn
        }, 1)
}
