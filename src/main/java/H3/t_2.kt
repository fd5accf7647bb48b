package H3

import android.view.View
import core.RootBinding

/**
 * Bindings of small layouts R8 merged into one class: the root a, its views c..f and the kind of layout
 * (17: item_restaurant, c distance, d landmark, e name, f working hours).
 */
class t_2(
    @JvmField val a: View,
    @JvmField val c: View,
    @JvmField val d: View,
    @JvmField val e: View,
    @JvmField val f: View,
    @JvmField val b: Int
) : RootBinding {
    override fun getRoot(): View = a
}
