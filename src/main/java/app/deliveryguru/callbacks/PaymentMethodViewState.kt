/*
 * Implements every PaymentMethodView call by wrapping it in a lambda and passing it, with the
 * method's name, to OneShotViewState.command.
 */
package app.deliveryguru.callbacks

import app.ui.base.OneShotViewState
import com.telvavik.deliveryguru.data.api.models.Region

/** The payment method screen's view state. */
class PaymentMethodViewState : OneShotViewState<PaymentMethodView>(), PaymentMethodView {
    override fun onRegionSelected(region: Region) = command("onRegionSelected") { it.onRegionSelected(region) }

    override fun showPaymentMethods(region: Region) = command("showPaymentMethods") { it.showPaymentMethods(region) }

    override fun removeCardView(bindingId: String) = command("removeCardView") { it.removeCardView(bindingId) }

    override fun showError() = command("showError") { it.showError() }
}
