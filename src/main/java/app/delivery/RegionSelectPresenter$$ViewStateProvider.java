/*
 * Hands Moxy the view state for the map presenter.
 */
package app.delivery;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the map presenter's view state (what Moxy's annotation processor would generate). */
public class RegionSelectPresenter$$ViewStateProvider extends ViewStateProvider {
    /**
     * Each call returns a new DeliveryEventBroadcaster.
     */
    @Override
    public MvpViewState<?> getViewState() {
        return new DeliveryEventBroadcaster();
    }
}
