/*
 * Each view method hands command its own name and a lambda that calls the same method on a view.
 */
package deliveryaddress

import app.ui.base.OneShotViewState

/** The delivery address details screen's view state. */
class DeliveryAddressViewState : OneShotViewState<DeliveryAddressView>(), DeliveryAddressView {
    override fun finishWithResult() = command("finishWithResult") { it.finishWithResult() }

    override fun showErrorToast() = command("showErrorToast") { it.showErrorToast() }
}
