package app.ui.base

import W0.d_2
import moxy.MvpPresenter

/** A presenter as the presenter store keeps it: b = its tag, c = its state (3 = destroyed); c() destroys it. */
abstract class f_2 : MvpPresenter<d_2>() {
    @JvmField
    var b: String = javaClass.name

    @JvmField
    var c: Int = 0

    fun c() {
        c = 3
        onDestroy()
    }
}
