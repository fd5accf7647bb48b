/*
 * Gives Moxy the restaurants presenter's view state, a fresh LocationBroadcaster on every call.
 */
package app.location;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the restaurants list presenter's view state (what Moxy's annotation processor would generate). */
public class RestaurantsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new LocationBroadcaster();
    }
}
