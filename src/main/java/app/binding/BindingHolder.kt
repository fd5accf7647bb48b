/*
 * Every field is a plain View, so callers cast each one to its real class; getRoot returns
 * rootView for RootBinding.
 */
package app.binding

import android.view.View
import core.RootBinding

/** Row bindings in one class, told apart by [kind]; 3 is the search result row (menuitem). */
class BindingHolder(
    @JvmField val rootView: View,
    @JvmField val buttonsContainer: View,
    @JvmField val cartButton: View,
    @JvmField val counter: View,
    @JvmField val image: View,
    @JvmField val title: View,
    @JvmField val notAvailable: View,
    @JvmField val price: View,
    @JvmField val kind: Int
) : RootBinding {
    override fun getRoot(): View = rootView
}
