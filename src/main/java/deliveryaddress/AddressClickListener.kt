package deliveryaddress

import android.view.View
import actions.HmsActionListener
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity

/** The delivery address screen's clicks by [kind]: 0 saves the details, 1 (the address) opens the map to choose it. */
class AddressClickListener(private val activity: DeliveryAddressActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.saveAddress()
            else -> HmsActionListener(7, activity).onClick(v)
        }
    }
}
