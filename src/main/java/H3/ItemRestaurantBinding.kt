/*
 * Holds the views of a restaurant row as plain fields and exposes root through RootBinding, so
 * generic code can reach the row's top view without knowing its layout.
 */
package H3

import android.view.View
import core.RootBinding

/**
 * The binding of a restaurant row (item_restaurant): its root, the distance, landmark, name and working hours
 * views, and the kind of layout (17).
 */
class ItemRestaurantBinding(
    @JvmField val root: View,
    @JvmField val distance: View,
    @JvmField val landmark: View,
    @JvmField val name: View,
    @JvmField val workingHours: View,
    @JvmField val kind: Int
) : RootBinding {
    override fun getRoot(): View = root
}
