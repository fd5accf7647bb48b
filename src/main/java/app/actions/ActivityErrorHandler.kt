/*
 * Consumer that routes a loaded value by kind: for kind 12 it casts the value to MenuItem and
 * binds it on the product presenter's view, and other kinds drop the value.
 */
package app.actions

import app.fragment.ProductPresenter
import app.menu.MenuItem
import io.reactivex.rxjava3.functions.Consumer

/**
 * Load results handed to a presenter's view, chosen by kind.
 * 12: the product card's item loaded (target = ProductPresenter): the card shows it.
 */
class ActivityErrorHandler(val kind: Int, val target: Any) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            12 -> (target as ProductPresenter).view.bindMenuItem(value as MenuItem)
        }
    }
}
