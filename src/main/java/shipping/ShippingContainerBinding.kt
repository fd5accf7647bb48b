/*
 * Holds the shipping block's views as a ContentSection, so screens that nest this layout can reach
 * its root and its texts.
 */
package shipping

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import section.ContentSection

/** Binding of the order screen's shipping block: label and two text lines. */
class ShippingContainerBinding(
    @JvmField val root: LinearLayout,
    @JvmField val shippingLabel: AppCompatTextView,
    @JvmField val shippingText1: TextView,
    @JvmField val shippingText2: TextView
) : ContentSection {
    override fun getRoot(): View = root
}
