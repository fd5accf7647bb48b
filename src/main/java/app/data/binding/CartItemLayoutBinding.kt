/*
 * Holds the views of one small row binding; kind tells the rows apart, and getRoot returns the
 * row's root view.
 */
package app.data.binding

import android.view.View
import core.RootBinding

/** Small row bindings in one class, told apart by [kind]; 12 is a top-level row of the categories tree (arrow, image, name). */
class CartItemLayoutBinding(
    @JvmField val rootView: View,
    @JvmField val groupArrow: View,
    @JvmField val groupImage: View,
    @JvmField val groupName: View,
    @JvmField val kind: Int
) : RootBinding {
    override fun getRoot(): View = rootView
}
