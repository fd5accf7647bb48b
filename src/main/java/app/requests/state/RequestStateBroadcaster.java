/*
 * Relays each RequestStateListener call, including onStarted and onFinished inherited through
 * LoadingView, to every attached view and hands a matching command to viewCommands. Every method
 * follows one order: build the command from its arguments, call beforeApply, call the same method
 * on each view in views, then call afterApply when the set is non-empty. Lifecycle calls use
 * SimpleAction, errors and failures use ThrowableAction carrying the throwable, and auth events
 * use EventAction carrying the event.
 */
package app.requests.state;

import auth.AuthEvent;

import commands.SimpleAction;

import app.dispatch.ThrowableAction;

import menu.EventAction;

import java.util.Iterator;
import java.util.Set;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;

public final class RequestStateBroadcaster extends MvpViewState implements RequestStateListener {
    @Override
    public final void onStarted() {
        SimpleAction action = new SimpleAction(13);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(action);
        Set set = this.views;
        // A null or empty views set ends the call right after beforeApply; otherwise afterApply
        // runs once every view has returned.
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((RequestStateListener) it.next()).onStarted();
            }
            actionRecorder.afterApply(action);
        }
    }

    @Override
    public final void onError(Throwable th) {
        // onError builds its ThrowableAction with code 14 and onFailure with 13, so the two paths
        // produce differently coded commands for a throwable.
        ThrowableAction throwableAction = new ThrowableAction(14, th);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(throwableAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((RequestStateListener) it.next()).onError(th);
            }
            actionRecorder.afterApply(throwableAction);
        }
    }

    @Override
    public final void onEvent(AuthEvent event) {
        // EventAction holds the AuthEvent itself, so the command and every view share one event
        // object.
        EventAction eventAction = new EventAction(event, 1);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(eventAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((RequestStateListener) it.next()).onEvent(event);
            }
            actionRecorder.afterApply(eventAction);
        }
    }

    @Override
    public final void onStopped() {
        // The lifecycle SimpleActions use 13 for onStarted, 14 here and 15 for onFinished.
        SimpleAction action = new SimpleAction(14);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(action);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((RequestStateListener) it.next()).onStopped();
            }
            actionRecorder.afterApply(action);
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        ThrowableAction throwableAction = new ThrowableAction(13, th);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(throwableAction);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((RequestStateListener) it.next()).onFailure(th);
            }
            actionRecorder.afterApply(throwableAction);
        }
    }

    @Override
    public final void onFinished() {
        SimpleAction action = new SimpleAction(15);
        ViewCommands actionRecorder = viewCommands;
        actionRecorder.beforeApply(action);
        Set set = this.views;
        if (set != null && !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                ((RequestStateListener) it.next()).onFinished();
            }
            actionRecorder.afterApply(action);
        }
    }
}
