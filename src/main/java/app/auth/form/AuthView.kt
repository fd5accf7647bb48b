/*
 * Declares what the sign-in presenter can ask of its screen; the default methods chain the
 * alternative names down to ScreenBlocker's blockScreen and unblockScreen.
 */
package app.auth.form

import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import moxy.MvpView

/**
 * The sign-in screen: the code request's answer and errors, the code's errors, the code arriving by SMS, the
 * success, the rules page. Progress blocks the screen (blockScreen/unblockScreen); showLoading/hideLoading/proceed are other names
 * for showProgress/hideProgress/finishWithSuccess.
 */
interface AuthView : MvpView, app.ui.base.ScreenBlocker {
    fun onCodeChanged(code: String)

    fun onAuthRequestSuccess(response: AuthRequestResponse)

    fun finishWithSuccess()

    fun showError(error: Throwable)

    fun handleRequestError(error: Throwable)

    fun openWebPage(url: String?)

    /**
     * A view that implements only blockScreen and unblockScreen gets showProgress, showLoading,
     * hideProgress and hideLoading through these defaults.
     */
    fun showProgress() = blockScreen()

    fun hideProgress() = unblockScreen()

    fun showLoading() = showProgress()

    fun hideLoading() = hideProgress()

    fun proceed() = finishWithSuccess()
}
