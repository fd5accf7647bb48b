/*
 * Holds the nav bar's views. Both root and toolbar are Toolbars, and getRoot returns root.
 */
package viewbindings

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvavik.deliveryguru.ui.widget.cartview.CartView
import core.RootBinding

/** The menu screen's nav bar (a Toolbar root): the cart, the title with its arrow and the search title. */
class ActivityEditModifiersBinding(
    @JvmField val root: Toolbar,
    @JvmField val cartView: CartView,
    @JvmField val menuArrow: AppCompatImageView,
    @JvmField val menuContainer: ConstraintLayout,
    @JvmField val searchTitle: TextView,
    @JvmField val toolbar: Toolbar,
    @JvmField val kind: Int
) : RootBinding {
    override fun getRoot(): View = root
}
