/*
 * Declares the profile-screen callbacks ProfileEventBroadcaster relays: loading, error, profile
 * loaded with its region, and profile changed, besides those from LoadingView.
 */
package app.profiles.events;

import base.LoadingView;

import com.telvavik.deliveryguru.data.api.models.Profile;
import com.telvavik.deliveryguru.data.api.models.Region;
import moxy.MvpView;

public interface ProfileEventListener extends MvpView, LoadingView {
    void showLoading();

    void onError(Throwable error);

    void onProfileLoaded(Profile profile, Region region);

    void onProfileChanged(Profile profile);
}
