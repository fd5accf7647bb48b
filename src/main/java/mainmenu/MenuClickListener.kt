/*
 * Handles the menu screen's toolbar clicks, with kind choosing the action. Kind 0 toggles the
 * categories overlay. If the tagged fragment is already shown, the overlay closes. Otherwise the
 * fragment is added with fade animations, an analytics event is reported, the toolbar switches to
 * the back-arrow icon and the menu arrow animates. Kind 1 opens the cart. Any other kind first
 * asks the activity to close its top overlay and opens the drawer only when nothing was closed.
 */
package mainmenu

import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commit
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.utils.CartAnalytics
import viewbindings.ActivityEditModifiersBinding

/** The menu screen's toolbar clicks: 0 the title (opens the categories), 1 the cart, 2 the navigation icon. */
class MenuClickListener(private val activity: MenuActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // A second tap on the title closes the categories again.
                if (activity.isFragmentShown("TAG_MENU_GROUP_FRAGMENT")) {
                    activity.closeMenuCategories()
                    return
                }
                // allowStateLoss lets the commit run even after the activity's state was saved;
                // the transaction is then lost if that state is restored.
                activity.supportFragmentManager.commit(allowStateLoss = true) {
                    setCustomAnimations(R.animator.fade_in_fast, R.animator.fade_out_fast, R.animator.fade_in_fast, R.animator.fade_out_fast)
                    // This tag must match the one checked above, or the second tap would add a
                    // second fragment instead of closing.
                    add(R.id.menu_fragment_container, ui.menu.MenuFragment(), "TAG_MENU_GROUP_FRAGMENT")
                }
                CartAnalytics.reportEvent("open menu categories", null)
                // The content binding and its toolbar must have these concrete types, or the casts
                // throw.
                val navBar = activity.binding.content as ActivityEditModifiersBinding
                (navBar.toolbar as Toolbar).setNavigationIcon(R.drawable.ic_cart_arrow_left)
                navBar.menuArrow.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.animation_search_arrow))
            }
            1 -> activity.openCart()
            else -> {
                // Back closes an open overlay first; otherwise the icon opens the drawer.
                if (!activity.closeTopOverlay()) activity.drawerLayout.openDrawer(androidx.core.view.GravityCompat.START)
            }
        }
    }
}
