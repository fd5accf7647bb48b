/*
 * Adds a hook that runs as each view attaches, and a helper that hands the view state to a
 * callback.
 */
package app.ui.base

import moxy.MvpView

/** A presenter told when its view attaches; withView runs a call on the view state (so a later view sees it too). */
abstract class MenuPresenter<V : MvpView> : BasePresenter<V>() {

    open fun onViewAttached(view: V) {}

    override fun attachView(view: V) {
        super.attachView(view)
        // Runs after Moxy has attached the view and replayed its commands.
        onViewAttached(view)
    }

    fun withView(callback: (V) -> Unit) {
        callback(viewState)
    }
}
