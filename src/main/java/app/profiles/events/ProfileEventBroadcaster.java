package app.profiles.events;

import app.checkout.ActionEvent;

import commands.SimpleAction;

import app.dispatch.ThrowableAction;

import app.editprofile.ProfileAction;

import com.telvavik.deliveryguru.data.api.models.Profile;
import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.Iterator;
import java.util.Set;

/**
 * Each callback records its action before delivery, so actions are recorded even with no
 * listeners.
 */
public final class ProfileEventBroadcaster extends Y0.a implements ProfileEventListener {
    @Override
    public final void showLoading() {
        SimpleAction action = new SimpleAction(16);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(action);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((ProfileEventListener) it.next()).showLoading();
            }
            // Reached only when listeners exist and none of them threw.
            actionRecorder.q(action).getClass();
        }
    }

    @Override
    public final void onError(Throwable th) {
        ThrowableAction throwableAction = new ThrowableAction(15, th);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(throwableAction);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((ProfileEventListener) it.next()).onError(th);
            }
            actionRecorder.q(throwableAction).getClass();
        }
    }

    @Override
    public final void onProfileLoaded(Profile profile, Region region) {
        // The recorded event carries both the profile and the region, tagged with 3.
        ActionEvent actionEvent = new ActionEvent(profile, 3, region);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(actionEvent);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((ProfileEventListener) it.next()).onProfileLoaded(profile, region);
            }
            actionRecorder.q(actionEvent).getClass();
        }
    }

    @Override
    public final void onProfileChanged(Profile profile) {
        // Only the profile is recorded, tagged with 1.
        ProfileAction profileAction = new ProfileAction(profile, 1);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(profileAction);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((ProfileEventListener) it.next()).onProfileChanged(profile);
            }
            actionRecorder.q(profileAction).getClass();
        }
    }
}
