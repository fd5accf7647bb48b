/*
 * Gives Moxy a new MenuItemListenerState on every call, to serve as the modifiers presenter's view
 * state.
 */
package modifiers;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the modifiers presenter's view state (what Moxy's annotation processor would generate). */
public class ModifiersPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new MenuItemListenerState();
    }
}
