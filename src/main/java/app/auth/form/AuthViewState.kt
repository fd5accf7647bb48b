/*
 * Implements AuthView by calling each method on every view attached right now. Nothing goes into
 * viewCommands, so a view that attaches later receives none of the earlier calls.
 */
package app.auth.form

import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import moxy.viewstate.MvpViewState

/** The sign-in presenter's view state: passes each call to every attached view. */
class AuthViewState : MvpViewState<AuthView>(), AuthView {
    private fun each(call: (AuthView) -> Unit) {
        // Loops over a copy, so a view attaching or detaching during a call leaves the loop
        // undisturbed.
        views.toList().forEach(call)
    }

    override fun onCodeChanged(code: String) = each { it.onCodeChanged(code) }

    override fun onAuthRequestSuccess(response: AuthRequestResponse) = each { it.onAuthRequestSuccess(response) }

    override fun finishWithSuccess() = each { it.finishWithSuccess() }

    override fun showError(error: Throwable) = each { it.showError(error) }

    override fun handleRequestError(error: Throwable) = each { it.handleRequestError(error) }

    override fun openWebPage(url: String?) = each { it.openWebPage(url) }

    /**
     * showLoading and hideLoading are not overridden, so their defaults reach every view through
     * these overrides.
     */
    override fun showProgress() = each { it.showProgress() }

    override fun hideProgress() = each { it.hideProgress() }

    override fun blockScreen() = each { it.blockScreen() }

    override fun unblockScreen() = each { it.unblockScreen() }
}
