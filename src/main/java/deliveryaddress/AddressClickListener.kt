package deliveryaddress

import android.view.View
import actions.HmsActionListener
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity.Companion.readEditText
import com.telvavik.deliveryguru.ui.checkout.shipping.divider
import com.telvavik.deliveryguru.ui.checkout.shipping.inputField
import com.telvavik.deliveryguru.ui.checkout.shipping.source
import com.telvavik.deliveryguru.ui.checkout.shipping.subtitle
import com.telvavik.deliveryguru.ui.checkout.shipping.title

/** The delivery address screen's clicks by [kind]: 0 saves the details typed, 1 (the address) opens the map to choose it. */
class AddressClickListener(private val activity: DeliveryAddressActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind != 0) return HmsActionListener(7, activity).onClick(v)
        val binding = activity.binding
        activity.presenter.saveAddress(binding.subtitle.text.toString(), readEditText(binding.divider),
            readEditText(binding.source), readEditText(binding.inputField), binding.title.text.toString())
    }
}
