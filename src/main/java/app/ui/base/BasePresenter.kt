/*
 * Base for the app's Moxy presenters, adding one shared disposable bag and a keyed map of retry
 * actions.
 */
package app.ui.base

import moxy.MvpView
import moxy.MvpPresenter
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The app's presenters: view = the view state (Moxy replays its commands to the attached views); the
 * subscriptions in disposables end with the presenter; retryActions are re-run by the screen's retry.
 * Moxy finds each presenter's view state through its `<Presenter>$$ViewStateProvider` class.
 */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    val view: V get() = viewState

    @JvmField
    val disposables = CompositeDisposable()

    /**
     * The same bag under a second name; whatever is added to either ends with onDestroy.
     */
    val subscriptions: CompositeDisposable get() = disposables

    @JvmField
    val retryActions = HashMap<Int, () -> Unit>()

    fun removeRetryAction(key: Int) {
        // Removing a key that is not present does nothing.
        retryActions.remove(key)
    }

    /** The load under key is over: the view's progress goes. */
    fun completeLoading(key: Int) {
        (viewState as? ProgressView)?.hideProgress()
    }

    override fun onDestroy() {
        // dispose rather than clear, so subscriptions added after destruction are disposed at
        // once.
        disposables.dispose()
    }
}
