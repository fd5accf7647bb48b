/*
 * Records a LocationListener onResponse call with its AuthResponse, so the view state can replay
 * it on a view later; AddToEndStrategy adds it to the end of the queue. Only kind 2 maps to a
 * call. Any other kind throws IllegalStateException when it is replayed, not when it is built.
 */
package app.menu;

import app.auth.AuthResponse;
import app.location.LocationListener;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (LocationListener).
 */
public final class ResponseAction extends ViewCommand {
    public final int kind;
    public final AuthResponse response;

    public ResponseAction(AuthResponse response, int kind) {
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final void apply(MvpView listener) {
        // The cast throws ClassCastException when the view is not a LocationListener.
        switch (kind) {
            case 2:
                ((LocationListener) listener).onResponse(response);
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
