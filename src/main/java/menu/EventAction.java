package menu;

import app.requests.state.RequestStateListener;
import auth.AuthEvent;
import moxy.MvpView;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (RequestStateListener).
 */
public final class EventAction extends Y0.b_2 {
    public final int kind;
    public final AuthEvent event;

    public EventAction(AuthEvent event, int kind) {
        this.kind = kind;
        this.event = event;
    }

    @Override
    public final void a(MvpView listener) {
        switch (kind) {
            case 1:
                ((RequestStateListener) listener).onEvent(event);
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
