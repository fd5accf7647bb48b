/*
 * Gives Moxy a new OrderEventBroadcaster on every call, to serve as the order presenter's view
 * state.
 */
package orderdetails;

import app.orders.events.OrderEventBroadcaster;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the order presenter's view state (what Moxy's annotation processor would generate). */
public class OrderPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new OrderEventBroadcaster();
    }
}
