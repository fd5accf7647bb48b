/*
 * Click handler for the delivery address screen. Kind 0 reads the five detail fields from the
 * activity's binding and passes them to the presenter, which checks and stores them; other kinds
 * are handed on.
 */
package deliveryaddress

import android.view.View
import actions.HmsActionListener
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity.Companion.readEditText
import com.telvavik.deliveryguru.ui.checkout.shipping.intercomField
import com.telvavik.deliveryguru.ui.checkout.shipping.apartmentField
import com.telvavik.deliveryguru.ui.checkout.shipping.floorField
import com.telvavik.deliveryguru.ui.checkout.shipping.entranceField
import com.telvavik.deliveryguru.ui.checkout.shipping.commentField

/** The delivery address screen's clicks by [kind]: 0 saves the details typed, 1 (the address) opens the map to choose it. */
class AddressClickListener(private val activity: DeliveryAddressActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Every kind except 0 goes to HmsActionListener kind 7, with the same view.
        if (kind != 0) return HmsActionListener(7, activity).onClick(v)
        val binding = activity.binding
        // The arguments follow saveAddress's order: entrance, intercom, floor, apartment, comment.
        // Entrance and comment come straight from the text, the other three through readEditText.
        activity.presenter.saveAddress(binding.entranceField.text.toString(), readEditText(binding.intercomField),
            readEditText(binding.floorField), readEditText(binding.apartmentField), binding.commentField.text.toString())
    }
}
