/*
 * Moxy view command that delivers one Profile to a view, with the target method chosen by
 * viewType.
 */
package app.editprofile;

import app.profile.ProfileView;

import com.telvavik.deliveryguru.data.api.models.Profile;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public final class ProfileAction
    extends ViewCommand {

    // selects which view type the command is applied to
    public final int viewType;
    public final Profile profile;

    public ProfileAction(Profile profile, int viewType) {
        // Every instance uses the tag "command" and AddToEndStrategy.
        super("command", AddToEndStrategy.class);
        this.viewType = viewType;
        this.profile = profile;
    }

    @Override
    public final void apply(MvpView listener) {
        // A viewType of 0 calls ProfileListener.onProfileReceived, and any other value calls
        // ProfileView.showProfile. The listener must implement the interface that its branch casts
        // to, or a ClassCastException is thrown.
        switch (viewType) {
            case 0:
                ((ProfileListener) listener).onProfileReceived(profile);
                return;
            default:
                ((ProfileView) listener).showProfile(profile);
                return;
        }
    }
}
