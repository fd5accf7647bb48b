/*
 * A presenter with a store tag, which defaults to its runtime class name, and a state number;
 * destroy sets the state to 3 before onDestroy.
 */
package app.ui.base

import moxy.MvpView
import moxy.MvpPresenter

/** A presenter as the presenter store keeps it: its tag, its state (3 = destroyed); destroy() ends it. */
abstract class StoredPresenter : MvpPresenter<MvpView>() {
    @JvmField
    var tag: String = javaClass.name

    @JvmField
    var state: Int = 0

    fun destroy() {
        state = 3
        onDestroy()
    }
}
