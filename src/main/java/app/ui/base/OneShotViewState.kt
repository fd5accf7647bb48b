/*
 * Gives view states a helper that turns each call into a one-execution Moxy command before
 * applying it.
 */
package app.ui.base

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * A screen's view state whose calls reach the attached views at once, or the next view attached once (a call made
 * while the screen is stopped is not lost, nor repeated on a later attach).
 */
abstract class OneShotViewState<V : MvpView> : MvpViewState<V>() {
    protected fun command(name: String, call: (V) -> Unit) {
        val command = object : ViewCommand<V>(name, OneExecutionStateStrategy::class.java) {
            override fun apply(view: V) = call(view)
        }
        viewCommands.beforeApply(command)
        // With no view attached, the command stays queued for the next view.
        if (hasNotView()) return
        for (view in views) call(view)
        // Marks the command as applied, so the strategy drops it and a later attach does not
        // replay it.
        viewCommands.afterApply(command)
    }
}
