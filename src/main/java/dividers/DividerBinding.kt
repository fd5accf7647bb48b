/*
 * Divider binding whose getRoot returns its root; the secondary constructor passes only root on.
 */
package dividers

import android.view.View
import presenter.CardsPresenter

/** Binding of a divider row: only its root. */
class DividerBinding(@JvmField val root: View) : CardsPresenter {
    override fun getRoot(): View = root

    // The restaurant card builds it with the kind of its layout (1: the card's divider)
    constructor(root: View, kind: Int) : this(root)
}
