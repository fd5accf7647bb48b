/*
 * Moxy asks here for the success presenter's view state, and each call builds a fresh
 * RegionOrderBroadcaster.
 */
package app.checkout;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the success presenter's view state (what Moxy's annotation processor would generate). */
public class CheckoutSuccessPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new RegionOrderBroadcaster();
    }
}
