/*
 * Handles the restaurants screen's sort buttons: sortMode 0 selects the default sort and any other
 * value selects distance sort. setSortByDefault runs on every click, but the analytics event
 * naming the new order is sent only when the mode actually changes.
 */
package app.location

import android.view.View
import com.telvavik.deliveryguru.ui.restaurants.RestaurantsActivity
import com.telvavik.deliveryguru.utils.CartAnalytics
import java.util.LinkedHashMap

class SortClickListener(@JvmField val activity: RestaurantsActivity, @JvmField val sortMode: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        when (sortMode) {
            0 -> {
                // Only a switch away from distance sort is reported, and it is labelled alphabet.
                if (!activity.isDefaultSort) {
                    val attrs: MutableMap<String, String> = LinkedHashMap()
                    attrs["SortBy"] = "alphabet"
                    CartAnalytics.reportEvent("checkout pickup sort change", attrs)
                }
                activity.setSortByDefault(true)
            }
            else -> {
                if (activity.isDefaultSort) {
                    val attrs: MutableMap<String, String> = LinkedHashMap()
                    attrs["SortBy"] = "distance"
                    CartAnalytics.reportEvent("checkout pickup sort change", attrs)
                }
                activity.setSortByDefault(false)
            }
        }
    }
}
