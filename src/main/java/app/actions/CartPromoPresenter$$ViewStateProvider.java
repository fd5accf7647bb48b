/*
 * Gives Moxy a new ViewListenerBroadcaster as the cart presenter's view state each time one is
 * requested.
 */
package app.actions;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the cart presenter's view state (what Moxy's annotation processor would generate). */
public class CartPromoPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new ViewListenerBroadcaster();
    }
}
