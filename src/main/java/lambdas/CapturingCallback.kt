/*
 * A chain step run when sign-in completes. It hides the loading state, then tells the view to
 * proceed. It ignores its input and returns Unit.
 */
package lambdas

import app.auth.form.AuthPresenter

/**
 * Kind 18: the sign-in is complete (session and profile in place): loading ends and the screen reports
 * success. value is the resend-timer text read when the code was sent.
 */
class CapturingCallback(private val presenter: AuthPresenter, private val kind: Int, private val value: Any?) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? {
        presenter.view.hideLoading()
        presenter.view.proceed()
        return Unit
    }
}
