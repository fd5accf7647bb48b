/*
 * Names any BasePresenter as Presenter and lets a numeric state end its loading: only state 0
 * calls completeLoading, and every other value does nothing.
 */
package app.presenter

import app.ui.base.BasePresenter

/** Any of the app's presenters. */
typealias Presenter = BasePresenter<*>

/** A presenter's load state: 0 = idle, so its view's progress goes. */
fun Presenter.setState(state: Int) {
    if (state == 0) completeLoading(state)
}
