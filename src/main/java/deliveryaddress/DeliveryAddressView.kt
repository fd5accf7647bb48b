package deliveryaddress

import W0.d_2

/** The delivery address details screen. */
interface DeliveryAddressView : d_2 {
    fun finishWithResult()

    fun showErrorToast()
}
