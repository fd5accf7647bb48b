/*
 * Gives Moxy a new OnlinePaymentViewState on every call, to serve as the online payment
 * presenter's view state.
 */
package payment;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the online payment presenter's view state (what Moxy's annotation processor would generate). */
public class OnlinePaymentPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new OnlinePaymentViewState();
    }
}
