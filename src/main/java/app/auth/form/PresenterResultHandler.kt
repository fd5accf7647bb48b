/*
 * Turns stream results into presenter and view updates, chosen by a request-type code fixed at
 * construction. Each branch casts its untyped input to the type it expects, so a mismatched value
 * throws ClassCastException. Every branch returns Unit except type 1, which returns a combined
 * Single. Codes above 5 all take the auth-request error path.
 */
package app.auth.form

import app.auth.ApiException
import app.rx.ZipFunction
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import com.telvavik.deliveryguru.data.api.models.auth.PhoneConfirmResponse
import com.telvavik.deliveryguru.utils.CartAnalytics
import com.telvavik.deliveryguru.utils.SessionTransformer
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class PresenterResultHandler(val presenter: AuthPresenter, val requestType: Int) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (requestType) {
            0 -> {
                presenter.view.onCodeChanged(it as String)
                return Unit
            }
            1 -> {
                // This cast only checks the type, because the confirmation response itself is not
                // used further.
                it as PhoneConfirmResponse
                val sessionUpdate = presenter.sessionStore.resource.map(SessionTransformer)
                val profileLoad = presenter.profileRepository.load().take(1)
                // The Single pairs the mapped session resource with the first profile emission. If
                // the profile stream completes without emitting, singleOrError fails with
                // NoSuchElementException.
                return Single.zip(sessionUpdate, profileLoad.singleOrError(), ZipFunction(7))
            }
            2 -> {
                Timber.e(it as Throwable)
                presenter.view.hideProgress()
                presenter.view.showError(it)
                // Every error is logged and shown, but only ApiException is tracked in analytics.
                if (it is ApiException) {
                    CartAnalytics.trackErrorResponse("sms code error", it)
                }
                return Unit
            }
            3 -> {
                val region = it as Region
                presenter.view.hideProgress()
                // A region without a delivery conditions URL opens the page with an empty string.
                presenter.view.openWebPage(region.deliveryConditionsUrl.orEmpty())
                return Unit
            }
            4 -> {
                Timber.e(it as Throwable)
                presenter.view.hideProgress()
                return Unit
            }
            5 -> {
                // The response is stored before the view is notified, so authRequest already holds
                // it during onAuthRequestSuccess.
                presenter.authResponse = it as AuthRequestResponse
                presenter.view.hideProgress()
                presenter.view.onAuthRequestSuccess(it)
                return Unit
            }
            else -> {
                Timber.e(it as Throwable)
                presenter.view.hideProgress()
                presenter.view.handleRequestError(it)
                if (it is ApiException) {
                    CartAnalytics.trackErrorResponse("send auth form error", it)
                }
                return Unit
            }
        }
    }
}
