package app.editprofile;

import app.dispatch.NoArgAction;
import app.dispatch.ThrowableAction;

import com.telvavik.deliveryguru.data.api.models.Profile;

import java.util.Iterator;
import java.util.Set;

/**
 * Forwards every ProfileListener call to each view in b. Each method records its action with j
 * first and calls q only after all views were called.
 */
public final class CompositeProfileListener
    extends Y0.a
    implements ProfileListener {

    @Override
    public final void onLoadStarted() {
        // Each no-arg method here passes its own code: 19, 21, 22, 20 and 23.
        NoArgAction action = new NoArgAction(19);
        A2.f_2 recorder = a;
        recorder.j(action);
        Set views = this.b;
        // A null or empty set returns after j and before q; every method here behaves the same
        // way.
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onLoadStarted();
        }
        recorder.q(action);
    }

    @Override
    public final void onProfileSaved() {
        NoArgAction action = new NoArgAction(21);
        A2.f_2 recorder = a;
        recorder.j(action);
        Set views = this.b;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onProfileSaved();
        }
        recorder.q(action);
    }

    @Override
    public final void onCompleted() {
        NoArgAction action = new NoArgAction(22);
        A2.f_2 recorder = a;
        recorder.j(action);
        Set views = this.b;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onCompleted();
        }
        recorder.q(action);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // Failure and error both carry the throwable, under codes 7 and 8, and forward it
        // unchanged.
        ThrowableAction action = new ThrowableAction(7, throwable);
        A2.f_2 recorder = a;
        recorder.j(action);
        Set views = this.b;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onFailure(throwable);
        }
        recorder.q(action);
    }

    @Override
    public final void onLoggedOut() {
        NoArgAction action = new NoArgAction(20);
        A2.f_2 recorder = a;
        recorder.j(action);
        Set views = this.b;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onLoggedOut();
        }
        recorder.q(action);
    }

    @Override
    public final void onError(Throwable throwable) {
        ThrowableAction action = new ThrowableAction(8, throwable);
        A2.f_2 recorder = a;
        recorder.j(action);
        Set views = this.b;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onError(throwable);
        }
        recorder.q(action);
    }

    @Override
    public final void onDone() {
        NoArgAction action = new NoArgAction(23);
        A2.f_2 recorder = a;
        recorder.j(action);
        Set views = this.b;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onDone();
        }
        recorder.q(action);
    }

    @Override
    public final void onProfileReceived(Profile profile) {
        // Type 0 makes the recorded action replay through onProfileReceived.
        ProfileAction action = new ProfileAction(profile, 0);
        A2.f_2 recorder = a;
        recorder.j(action);
        Set views = this.b;
        if (views == null || views.isEmpty()) {
            return;
        }
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((ProfileListener) it.next()).onProfileReceived(profile);
        }
        recorder.q(action);
    }
}
