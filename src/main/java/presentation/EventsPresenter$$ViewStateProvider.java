/*
 * Gives Moxy a new EventsViewState on every call, to serve as the events presenter's view state.
 */
package presentation;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the events presenter's view state (what Moxy's annotation processor would generate). */
public class EventsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new EventsViewState();
    }
}
