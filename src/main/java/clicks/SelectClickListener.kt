/*
 * Handles a tap on the list's last row.
 */
package clicks

import android.view.View
import android.view.ViewGroup
import checkout.PaymentSection
import components.CheckoutSettings
import payment.BindingClickListener

/** kind 2: the saved-binding list's last row: no saved binding selected (pay with a new one). */
class SelectClickListener(private val kind: Int, private val list: CheckoutSettings) : View.OnClickListener {
    override fun onClick(v: View) {
        // Clears the stored pick first, so selectedItem already reads null when the section is
        // told.
        list.registry = null
        // Marks the tapped row as selected within the list's row container.
        BindingClickListener.markSelected(list.primary as ViewGroup, v)
        (list.method as PaymentSection).onBindingSelected(null)
    }
}
