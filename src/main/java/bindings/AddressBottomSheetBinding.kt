/*
 * Holds the order-step layout's views, so callers reach the three steps' icons, texts and captions
 * plus the delivery icon and text without lookups.
 */
package bindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import core.RootBinding

/**
 * The views of layout_order_step (OrderStepView): the step icons, the texts on them and the captions under them.
 * kind tells which layout the binding was built for (6 = layout_order_step).
 */
class AddressBottomSheetBinding(
    private val root: View,
    val deliveryText: TextView,
    val step1Icon: ImageView,
    val step1Text: TextView,
    val step2Icon: ImageView,
    val step2Text: TextView,
    val step3Icon: ImageView,
    val deliveryIcon: ImageView,
    val step3Text: TextView,
    val step1Caption: TextView,
    val step2Caption: TextView,
    val step3Caption: TextView,
    val kind: Int
) : RootBinding {
    /**
     * Returns the root given at construction. Its type is only View, so callers needing the layout
     * type cast it.
     */
    override fun getRoot(): View = root
}
