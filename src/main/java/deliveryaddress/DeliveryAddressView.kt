/*
 * finishWithResult follows a stored address; showErrorToast follows a rejected save.
 */
package deliveryaddress

import moxy.MvpView

/** The delivery address details screen. */
interface DeliveryAddressView : MvpView {
    fun finishWithResult()

    fun showErrorToast()
}
