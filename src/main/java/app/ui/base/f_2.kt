package app.ui.base

import moxy.MvpView
import moxy.MvpPresenter

/** A presenter as the presenter store keeps it: b = its tag, c = its state (3 = destroyed); c() destroys it. */
abstract class f_2 : MvpPresenter<MvpView>() {
    @JvmField
    var b: String = javaClass.name

    @JvmField
    var c: Int = 0

    fun c() {
        c = 3
        onDestroy()
    }
}
