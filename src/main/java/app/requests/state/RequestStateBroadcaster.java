package app.requests.state;

import auth.AuthEvent;

import commands.SimpleAction;

import app.dispatch.ThrowableAction;

import menu.EventAction;

import java.util.Iterator;
import java.util.Set;

/**
 * Every callback records its action first, then sends it to each registered listener in the
 * iteration order of the set.
 */
public final class RequestStateBroadcaster extends Y0.a implements RequestStateListener {
    @Override
    public final void onStarted() {
        SimpleAction action = new SimpleAction(13);
        A2.f_2 actionRecorder = a;
        // The action is recorded even when no listener is registered.
        actionRecorder.j(action);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((RequestStateListener) it.next()).onStarted();
            }
            // Skipped when the set is empty or a listener throws.
            actionRecorder.q(action).getClass();
        }
    }

    @Override
    public final void onError(Throwable th) {
        // onError uses code 14 and onFailure uses 13, the reverse of their SimpleAction
        // neighbours. Keep each code paired with its callback.
        ThrowableAction throwableAction = new ThrowableAction(14, th);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(throwableAction);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((RequestStateListener) it.next()).onError(th);
            }
            actionRecorder.q(throwableAction).getClass();
        }
    }

    @Override
    public final void onEvent(AuthEvent event) {
        // The event is wrapped together with the value 1; listeners receive the raw event.
        EventAction eventAction = new EventAction(event, 1);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(eventAction);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((RequestStateListener) it.next()).onEvent(event);
            }
            actionRecorder.q(eventAction).getClass();
        }
    }

    @Override
    public final void onStopped() {
        SimpleAction action = new SimpleAction(14);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(action);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((RequestStateListener) it.next()).onStopped();
            }
            actionRecorder.q(action).getClass();
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        ThrowableAction throwableAction = new ThrowableAction(13, th);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(throwableAction);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((RequestStateListener) it.next()).onFailure(th);
            }
            actionRecorder.q(throwableAction).getClass();
        }
    }

    @Override
    public final void onFinished() {
        SimpleAction action = new SimpleAction(15);
        A2.f_2 actionRecorder = a;
        actionRecorder.j(action);
        Set set = this.b;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((RequestStateListener) it.next()).onFinished();
            }
            actionRecorder.q(action).getClass();
        }
    }
}
