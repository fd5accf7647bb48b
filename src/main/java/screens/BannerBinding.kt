/*
 * Holds a pager screen's views for direct access; getRoot gives the root view to binding
 * consumers.
 */
package screens

import android.view.View
import core.RootBinding

/**
 * The binding of a screen with a pager under an included toolbar (kind 7: the product pager screen): root, the
 * pager, the content container and the toolbar's binding.
 */
class BannerBinding(
    @JvmField val rootView: View,
    @JvmField val viewPager: View,
    @JvmField val container: View,
    @JvmField val toolbar: Any,
    @JvmField val kind: Int
) : RootBinding {
    /**
     * Alias of viewPager for callers that use the pager name.
     */
    val pager: View get() = viewPager

    override fun getRoot(): View = rootView
}
