/*
 * Fans out each LocationListener call the same way as the delivery broadcaster. It wraps the
 * arguments in an event with a code, passes it to the inherited recorder's beforeApply, calls the
 * same method on every listener in the inherited set, and then runs afterApply. Two methods use
 * different control flow, an early return or a nested if. Each still runs beforeApply every time
 * and skips afterApply when the set is null or empty.
 */
package app.location;

import app.auth.AuthResponse;
import app.broadcast.BaseBroadcaster;
import moxy.viewstate.ViewCommands;
import app.dispatch.ParamAction;
import app.dispatch.ThrowableAction;
import app.menu.ResponseAction;
import app.search.CodeAction;

import android.location.Location;

import java.util.Iterator;
import java.util.Set;

// Records each call and forwards it to every attached listener.
public final class LocationBroadcaster extends BaseBroadcaster implements LocationListener {
    @Override
    public void onLocationChanged(final Location location) {
        // ParamAction 9 is the location code; the delivery broadcaster's ParamActions use 10 to
        // 13, so the numbers don't overlap.
        final ParamAction paramAction = new ParamAction(9, location);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(paramAction);
        final Set<LocationListener> listeners = this.listeners;
        // A null set skips forwarding and afterApply. The empty case returns early, which has the
        // same effect as the combined guard in the other methods.
        if (listeners != null) {
            if (listeners.isEmpty()) {
                return;
            }
            final Iterator<LocationListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onLocationChanged(location);
            }
            recorder.afterApply(paramAction);
        }
    }

    @Override
    public void onError(final Throwable t) {
        // ThrowableAction 16 marks onError and 17 marks onFailure here, separate from the delivery
        // broadcaster's 18 and 19.
        final ThrowableAction throwableAction = new ThrowableAction(16, t);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(throwableAction);
        final Set<LocationListener> listeners = this.listeners;
        if (listeners != null) {
            if (!listeners.isEmpty()) {
                final Iterator<LocationListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onError(t);
                }
                recorder.afterApply(throwableAction);
            }
        }
    }

    @Override
    public void onResponse(final AuthResponse response) {
        // ResponseAction takes the response first and the code second, the reverse of
        // ThrowableAction and ParamAction.
        final ResponseAction responseAction = new ResponseAction(response, 2);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(responseAction);
        final Set<LocationListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<LocationListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // The same AuthResponse reaches every listener. A listener that throws stops the
                // loop, and afterApply is skipped.
                iterator.next().onResponse(response);
            }
            recorder.afterApply(responseAction);
        }
    }

    @Override
    public void showLoading() {
        // showLoading, showLocationLoading and hideLoading record a bare CodeAction with codes 21, 22 and 23,
        // carrying no argument.
        final CodeAction codeAction = new CodeAction(21);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(codeAction);
        final Set<LocationListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<LocationListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().showLoading();
            }
            recorder.afterApply(codeAction);
        }
    }

    @Override
    public void onFailure(final Throwable t) {
        // n is only a local name for code 17 and behaves the same as passing the literal.
        final int n = 17;
        final ThrowableAction throwableAction = new ThrowableAction(n, t);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(throwableAction);
        final Set<LocationListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<LocationListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onFailure(t);
            }
            recorder.afterApply(throwableAction);
        }
    }

    @Override
    public void showLocationLoading() {
        final int n = 22;
        final CodeAction codeAction = new CodeAction(n);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(codeAction);
        final Set<LocationListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<LocationListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // Holding the listener in a local before the call behaves the same as calling the
                // method directly on iterator.next().
                final LocationListener locationListener = iterator.next();
                locationListener.showLocationLoading();
            }
            recorder.afterApply(codeAction);
        }
    }

    @Override
    public void hideLoading() {
        // Code 23 goes with showLoading's 21 and showLocationLoading's 22. Nothing here tracks
        // which of those was shown before hideLoading is called.
        final int n = 23;
        final CodeAction codeAction = new CodeAction(n);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(codeAction);
        final Set<LocationListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<LocationListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final LocationListener locationListener = iterator.next();
                locationListener.hideLoading();
            }
            recorder.afterApply(codeAction);
        }
    }
}
