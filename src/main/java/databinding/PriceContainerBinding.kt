/*
 * Read-only extension properties naming the price block's slots of OrderBinding. Every getter
 * re-reads its slot, and all but deliveryPriceView cast it, so reading them on an OrderBinding of
 * another kind throws ClassCastException.
 */
package databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.data.binding.OrderBinding

/** The price block of an order is OrderBinding's kind 3 (layout_order_price); its slots under the block's names. */
typealias PriceContainerBinding = OrderBinding

val OrderBinding.priceTitle: TextView get() = optionContent as TextView
val OrderBinding.oldPrice: TextView get() = extraContent as TextView
val OrderBinding.totalPrice: TextView get() = footerContent as TextView
val OrderBinding.discountName: TextView get() = bodyView as TextView
val OrderBinding.discountPrice: TextView get() = detailContent as TextView
val OrderBinding.deliveryPriceName: TextView get() = infoView as TextView
/**
 * actionButton is already a TextView, so no cast is needed.
 */
val OrderBinding.deliveryPriceView: TextView get() = actionButton
val OrderBinding.bonusPaymentName: TextView get() = mainView as TextView
val OrderBinding.bonusPayment: TextView get() = secondaryContent as TextView
val OrderBinding.bonusExpectedName: TextView get() = primaryContent as TextView
val OrderBinding.bonusExpected: TextView get() = headerView as TextView
/**
 * The VAT note is narrowed further, to AppCompatTextView.
 */
val OrderBinding.vatMessage: AppCompatTextView get() = statusContent as AppCompatTextView
