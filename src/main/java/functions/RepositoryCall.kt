/*
 * A chain step that ignores the value it receives and returns the repository's code request for
 * argument, which must be a String.
 */
package functions

import app.delivery.functions.AuthRepository

/** Kind 14: after the server time, the sign-in code request for the phone (argument). */
class RepositoryCall(private val repository: AuthRepository, private val kind: Int, private val argument: Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = repository.requestCode(argument as String)
}
