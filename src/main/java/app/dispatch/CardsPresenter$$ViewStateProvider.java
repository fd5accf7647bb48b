/*
 * Gives Moxy a new CardsViewState on every getViewState call, so each presenter records its own
 * commands.
 */
package app.dispatch;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the saved cards presenter's view state (what Moxy's annotation processor would generate). */
public class CardsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new CardsViewState();
    }
}
