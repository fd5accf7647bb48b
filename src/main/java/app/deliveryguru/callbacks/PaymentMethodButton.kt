/*
 * Bundles a payment method with its button view, icon id and an optional container. paymentMethod
 * returns the same method.
 */
package app.deliveryguru.callbacks

import android.view.View
import android.widget.TextView
import com.telvavik.deliveryguru.data.api.models.PaymentMethod

/** A payment method's button on the payment screen: its [view], [icon] and the [container] it expands (null: confirms at once). */
class PaymentMethodButton(
    @JvmField val method: PaymentMethod,
    @JvmField val view: TextView,
    @JvmField val icon: Int,
    @JvmField val container: View?,
) {
    val paymentMethod: PaymentMethod get() = method
}
