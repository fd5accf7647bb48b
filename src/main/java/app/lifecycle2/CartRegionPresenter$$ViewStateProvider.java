/*
 * Hands Moxy the splash presenter's view state, a new LifecycleDispatcher on every call.
 */
package app.lifecycle2;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the splash presenter's view state (what Moxy's annotation processor would generate). */
public class CartRegionPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new LifecycleDispatcher();
    }
}
