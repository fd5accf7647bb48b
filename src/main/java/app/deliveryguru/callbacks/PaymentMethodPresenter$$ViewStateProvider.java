/*
 * Gives Moxy a new PaymentMethodViewState on every getViewState call. That state records calls
 * made on PaymentMethodView.
 */
package app.deliveryguru.callbacks;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the payment method presenter's view state (what Moxy's annotation processor would generate). */
public class PaymentMethodPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new PaymentMethodViewState();
    }
}
