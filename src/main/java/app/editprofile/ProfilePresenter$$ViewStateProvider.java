/*
 * Moxy asks this provider for the presenter's view state; each call returns a fresh
 * CompositeProfileListener.
 */
package app.editprofile;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the edit-profile presenter's view state (what Moxy's annotation processor would generate). */
public class ProfilePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new CompositeProfileListener();
    }
}
