package app.ui.base

/** Runs a presenter's [action] (a step on its view state). */
fun runAction(presenter: BasePresenter<*>, action: Runnable) = action.run()
