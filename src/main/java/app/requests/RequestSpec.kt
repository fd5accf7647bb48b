/*
 * Names a server request by an integer code and says whether it carries the access token.
 */
package app.requests

/** A server call named by its code ([REFRESH_SESSION] = POST session/refresh); [authorized]: sent with the access token. */
class RequestSpec(@JvmField val code: Int, @JvmField val authorized: Boolean) {
    companion object {
        const val REFRESH_SESSION = 21
    }
}
