/*
 * Stores the session tokens from a phone confirmation response when used as a callback.
 */
package repository

import app.delivery.functions.AuthRepository
import com.telvavik.deliveryguru.data.api.models.auth.PhoneConfirmResponse

/** Kind 0: the confirmed sign-in code's session tokens are kept. */
class RepositoryCallback(private val repository: AuthRepository, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // A value of any other type throws ClassCastException.
        repository.saveTokens(value as PhoneConfirmResponse)
        return Unit
    }
}
