/*
 * Holds the menu toolbar's views; bind looks them up under a Toolbar root.
 */
package toolbars

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.telvavik.deliveryguru.R
import core.RootBinding

/** The toolbar with a title block (menuDescription), its arrow (menuArrow) and the cart icon (cartIcon). */
class ToolbarMenuBinding(
    @JvmField val toolbar: Toolbar,
    @JvmField val menuDescription: View,
    @JvmField val menuArrow: View,
    @JvmField val cartIcon: View
) : RootBinding {
    override fun getRoot(): View = toolbar

    companion object {
        @JvmStatic
        fun bind(view: View): ToolbarMenuBinding {
            // A missing id throws at bind time and names the id's resource, instead of failing
            // later when the view is used.
            fun need(id: Int): View = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // A root that is not a Toolbar fails the cast.
            return ToolbarMenuBinding(view as Toolbar, need(R.id.menu_title), need(R.id.menuArrow), need(R.id.toolbar_cart))
        }
    }
}
