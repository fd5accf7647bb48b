/*
 * Hands Moxy the sign-in presenter's view state.
 */
package app.auth.form;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the sign-in presenter's view state (what Moxy's annotation processor would generate). */
public class AuthPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        // Every call builds a new AuthViewState, so no state is shared between callers.
        return new AuthViewState();
    }
}
