/*
 * Hands Moxy a new ProfileEventBroadcaster as the profile presenter's view state on each
 * getViewState call.
 */
package profile;

import app.profiles.events.ProfileEventBroadcaster;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the profile presenter's view state (what Moxy's annotation processor would generate). */
public class ProfilePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new ProfileEventBroadcaster();
    }
}
