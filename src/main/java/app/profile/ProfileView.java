package app.profile;

import com.telvavik.deliveryguru.data.api.models.Profile;

/** The profile screen. */
public interface ProfileView extends W0.d_2 {
    void showProfile(Profile profile);
}
