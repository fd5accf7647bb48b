/*
 * One click listener for two buttons of the address search: kind 0 closes the screen, and every
 * other kind asks the presenter for more results.
 */
package addresssearch

import android.view.View
import com.telvavik.deliveryguru.ui.checkout.shipping.search_address.AddressSearchActivity

/** The address search's clicks by [kind]: 0 the toolbar's back, 1 the footer: more results. */
class AddressSearchClickListener(private val activity: AddressSearchActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) activity.finish() else activity.presenter.loadMore()
    }
}
