package app.startup

import H6.e_2
import app.api.ApiErrorKind
import app.auth.ApiException
import app.inject.AppComponent
import app.errors.ApiErrorHandler
import app.locator.ServiceLocator
import app.refresh.ChainedCall
import app.requests.RequestSpec
import app.session.SessionState

/**
 * One class serves several unrelated factory and policy interfaces.
 */
class CompositeFactory() : ApiErrorHandler {

    override fun onError(error: ApiException): e_2<Any> {
        // Only an invalid refresh token with an available session becomes a chained call. Every
        // other case is passed to e_2.g.
        if (error.kind == ApiErrorKind.INVALID_REFRESH_TOKEN) {
            (ServiceLocator.current().component() as AppComponent).apiProvider()
            if (SessionState.isAvailable()) {
                val client = (ServiceLocator.current().component() as AppComponent).apiProvider().client()
                val request = RequestSpec(21, false)
                return ChainedCall(client, request, 1)
            }
        }
        return e_2.g(error)
    }

    companion object {
        @JvmField
        var instance: CompositeFactory? = null

        @JvmField
        var flag: Boolean? = null

        @JvmField
        var defaultInstance: CompositeFactory? = null

        /** Returns the shared instance, creating it first when [create] is set. */
        @JvmStatic
        fun getInstance(create: Boolean): CompositeFactory? {
            // With create false, this returns null until some caller has created the instance.
            // After that, the same instance is returned.
            if (instance == null && create) {
                instance = CompositeFactory()
            }
            return instance
        }
    }
}
