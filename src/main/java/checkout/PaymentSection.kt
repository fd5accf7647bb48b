/*
 * As a fun interface, a lambda can stand in for it.
 */
package checkout

import com.telvavik.deliveryguru.data.api.models.PaymentBindingJson

/** The payment-method section a saved-binding list belongs to: told which binding the user picked (null = a new one). */
fun interface PaymentSection {
    /**
     * Null means the user chose to pay with a new binding.
     */
    fun onBindingSelected(binding: PaymentBindingJson?)
}
