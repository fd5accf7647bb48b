/*
 * A Moxy view command that replays one recorded call on a view. apply dispatches on kind: kind 1
 * passes the stored event to RequestStateListener.onEvent.
 */
package menu;

import app.requests.state.RequestStateListener;
import auth.AuthEvent;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (RequestStateListener).
 */
public final class EventAction extends ViewCommand {
    public final int kind;
    public final AuthEvent event;

    public EventAction(AuthEvent event, int kind) {
        // AddToEndStrategy appends every command to the queue, so each one is also replayed to
        // views that attach later.
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.event = event;
    }

    @Override
    public final void apply(MvpView listener) {
        switch (kind) {
            case 1:
                ((RequestStateListener) listener).onEvent(event);
                return;
        }
        // Any kind other than 1 throws here, so only kind 1 commands can be applied.
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
