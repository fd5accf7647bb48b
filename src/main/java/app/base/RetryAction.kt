/*
 * Stores action under key 0 of retryActions, replacing anything already stored there.
 */
package app.base

import app.ui.base.BasePresenter

/** Sets the presenter's main retry action (key 0), re-run by the screen's retry. */
fun setRetryAction(presenter: BasePresenter<*>, action: () -> Unit) {
    presenter.retryActions[0] = action
}
