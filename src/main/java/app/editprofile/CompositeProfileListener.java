/*
 * Fans each ProfileListener callback out to every attached view while recording it as a Moxy view
 * command. Each method builds an action that carries the call's arguments and passes it to
 * viewCommands through beforeApply. It then calls the same method on each view in the inherited
 * views set, and ends with afterApply. The views set and viewCommands come from MvpViewState and
 * are shared by all the methods. The Throwable or Profile argument reaches the views unchanged.
 */
package app.editprofile;

import app.dispatch.NoArgAction;
import app.dispatch.ThrowableAction;

import com.telvavik.deliveryguru.data.api.models.Profile;

import java.util.Iterator;
import java.util.Set;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;

/**
 * Forwards every ProfileListener call to each view in views. Each method records its action with beforeApply
 * first and calls afterApply only after all views were called.
 */
public final class CompositeProfileListener
    extends MvpViewState
    implements ProfileListener {

    @Override
    public final void onLoadStarted() {
        // The integer given to NoArgAction differs in each method here (19, 21, 22, 20 and 23), so
        // each recorded action is tied to its own callback.
        NoArgAction action = new NoArgAction(19);
        ViewCommands recorder = viewCommands;
        recorder.beforeApply(action);
        Set views = this.views;
        // A null or empty set returns after beforeApply and before afterApply; every method here behaves the same
        // way.
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        // Views are called in the set's iteration order. An exception thrown by one view stops the
        // loop, so later views are skipped and afterApply is not called.
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onLoadStarted();
        }
        // afterApply receives the same action instance that beforeApply got.
        recorder.afterApply(action);
    }

    @Override
    public final void onProfileSaved() {
        NoArgAction action = new NoArgAction(21);
        ViewCommands recorder = viewCommands;
        recorder.beforeApply(action);
        Set views = this.views;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onProfileSaved();
        }
        recorder.afterApply(action);
    }

    @Override
    public final void onCompleted() {
        NoArgAction action = new NoArgAction(22);
        ViewCommands recorder = viewCommands;
        recorder.beforeApply(action);
        Set views = this.views;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onCompleted();
        }
        recorder.afterApply(action);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // onFailure and onError both wrap the throwable in a ThrowableAction and differ only by
        // the integer: 7 here and 8 in onError.
        ThrowableAction action = new ThrowableAction(7, throwable);
        ViewCommands recorder = viewCommands;
        recorder.beforeApply(action);
        Set views = this.views;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onFailure(throwable);
        }
        recorder.afterApply(action);
    }

    @Override
    public final void onLoggedOut() {
        NoArgAction action = new NoArgAction(20);
        ViewCommands recorder = viewCommands;
        recorder.beforeApply(action);
        Set views = this.views;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onLoggedOut();
        }
        recorder.afterApply(action);
    }

    @Override
    public final void onError(Throwable throwable) {
        ThrowableAction action = new ThrowableAction(8, throwable);
        ViewCommands recorder = viewCommands;
        recorder.beforeApply(action);
        Set views = this.views;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onError(throwable);
        }
        recorder.afterApply(action);
    }

    @Override
    public final void onDone() {
        NoArgAction action = new NoArgAction(23);
        ViewCommands recorder = viewCommands;
        recorder.beforeApply(action);
        Set views = this.views;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onDone();
        }
        recorder.afterApply(action);
    }

    @Override
    public final void onProfileReceived(Profile profile) {
        // viewType 0 makes ProfileAction.apply call onProfileReceived, so replaying the recorded
        // action reaches the same method as this direct call.
        ProfileAction action = new ProfileAction(profile, 0);
        ViewCommands recorder = viewCommands;
        recorder.beforeApply(action);
        Set views = this.views;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onProfileReceived(profile);
        }
        recorder.afterApply(action);
    }
}
