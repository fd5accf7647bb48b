/*
 * Changes the saved order's shipping type, writes the order details back to settings, then starts
 * the navigation intent from the validator's context.
 */
package mainmenu

import com.google.android.gms.internal.measurement.CompositeBinding
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings

/** A dialog button that switches the order to pickup (0) or delivery (1); the validator holds the screen's context. */
class ShippingMethodAction(private val validator: CompositeBinding, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val details = AppSettings.orderDetails
        // Kind 0 gives pickup; any other kind gives delivery.
        details.shippingType = if (kind == 0) ShippingType.PICKUP else ShippingType.DELIVERY
        AppSettings.orderDetails = details
        // validator.b must hold a Context, or the cast throws.
        val context = validator.b as android.content.Context
        context.startActivity(navigation.Navigator.create(context))
    }
}
