/*
 * Relays each ProfileEventListener call to every attached view while handing a matching command to
 * viewCommands. Each method builds a command from its arguments, calls beforeApply, invokes the
 * same method on each view in views, and calls afterApply only when that set is non-null and
 * non-empty.
 */
package app.profiles.events;

import app.checkout.ActionEvent;

import commands.SimpleAction;

import app.dispatch.ThrowableAction;

import app.editprofile.ProfileAction;

import com.telvavik.deliveryguru.data.api.models.Profile;
import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.Iterator;
import java.util.Set;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;

public final class ProfileEventBroadcaster extends MvpViewState implements ProfileEventListener {
    @Override
    public final void showLoading() {
        SimpleAction action = new SimpleAction(16);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(action);
        Set set = this.views;
        // With no views, the command has still gone through beforeApply; if a view throws, later
        // views and afterApply are skipped.
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((ProfileEventListener) it.next()).showLoading();
            }
            actionRecorder.afterApply(action);
        }
    }

    @Override
    public final void onError(Throwable th) {
        // The ThrowableAction stores the throwable with code 15, and every view receives that same
        // instance.
        ThrowableAction throwableAction = new ThrowableAction(15, th);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(throwableAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((ProfileEventListener) it.next()).onError(th);
            }
            actionRecorder.afterApply(throwableAction);
        }
    }

    @Override
    public final void onProfileLoaded(Profile profile, Region region) {
        // ActionEvent takes profile, code 3 and region in that order, while views get profile and
        // then region.
        ActionEvent actionEvent = new ActionEvent(profile, 3, region);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(actionEvent);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((ProfileEventListener) it.next()).onProfileLoaded(profile, region);
            }
            actionRecorder.afterApply(actionEvent);
        }
    }

    @Override
    public final void onProfileChanged(Profile profile) {
        // The same Profile reference goes into ProfileAction and to each view.
        ProfileAction profileAction = new ProfileAction(profile, 1);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(profileAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((ProfileEventListener) it.next()).onProfileChanged(profile);
            }
            actionRecorder.afterApply(profileAction);
        }
    }
}
