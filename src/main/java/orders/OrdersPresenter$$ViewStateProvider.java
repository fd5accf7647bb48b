/*
 * Gives Moxy a new RequestStateBroadcaster on every call, to serve as the orders presenter's view
 * state.
 */
package orders;

import app.requests.state.RequestStateBroadcaster;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the orders presenter's view state (what Moxy's annotation processor would generate). */
public class OrdersPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new RequestStateBroadcaster();
    }
}
