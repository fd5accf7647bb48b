package app.dispatch

import android.view.View
import com.telvavik.deliveryguru.utils.TipView

/**
 * Click listeners merged into one class; kind picks the behaviour.
 * 13: a tip's icon button (target = the TipView): closes the tip.
 */
class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            13 -> (target as TipView).dismiss()
            // menu: 9 retries the categories load (target = ui.menu.MenuFragment)
            9 -> (target as ui.menu.MenuFragment).presenter.loadMenuGroups()
        }
    }
}
