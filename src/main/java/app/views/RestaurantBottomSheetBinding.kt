/*
 * Holds the restaurant sheet's views so the map screen reaches them without lookups.
 */
package app.views

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvavik.deliveryguru.ui.restaurant.RestaurantView

/** The views of the map screen's restaurant sheet (included layout; kind 27). */
class RestaurantBottomSheetBinding(@get:JvmName("root") val root: ConstraintLayout, val kind: Int, val restaurantView: RestaurantView) : panel.ActionPanel {
    /**
     * Hands back the ConstraintLayout root as a plain View for ActionPanel.
     */
    override fun getRoot(): View = root
}
