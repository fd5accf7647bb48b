/*
 * Moxy calls getViewState for the presenter's view state, and each call builds a new
 * CheckoutBroadcaster.
 */
package app.checkout;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the checkout presenter's view state (what Moxy's annotation processor would generate). */
public class CheckoutPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new CheckoutBroadcaster();
    }
}
