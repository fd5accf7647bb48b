package dividers

import android.view.View
import presenter.CardsPresenter

/** Binding of a divider row: only its root. */
class DividerBinding(@JvmField val root: View) : CardsPresenter {
    override fun getRoot(): View = root
}
