/*
 * Declares the one call the profile screen's view receives: the profile to show.
 */
package app.profile;

import com.telvavik.deliveryguru.data.api.models.Profile;
import moxy.MvpView;

/** The profile screen. */
public interface ProfileView extends MvpView {
    void showProfile(Profile profile);
}
