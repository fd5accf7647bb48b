/*
 * Runs a presenter step chosen by kind; only 18 does anything, and it expects a TagsPresenter.
 */
package ui.menu

import app.events2.TagsPresenter

/** A presenter's step, by [kind]; 18: a tags load starts, so the shown choice is reset until the tags arrive. */
class MenuAction(@JvmField val kind: Int, @JvmField val presenter: Any) : Runnable {
    override fun run() {
        when (kind) {
            18 -> (presenter as TagsPresenter).viewState.resetTags()
        }
    }
}
