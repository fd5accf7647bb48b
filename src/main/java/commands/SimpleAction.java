/*
 * A Moxy view command with AddToEndStrategy, so each instance is queued and replayed on views that
 * attach later. apply casts the view to the listener interface that kind calls for and invokes one
 * method with no arguments.
 */
package commands;

import app.orders.events.OrderEventListener;
import app.profiles.events.ProfileEventListener;
import app.requests.state.RequestStateListener;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call without arguments; kind picks the listener method it replays (OrderEventListener, ProfileEventListener, RequestStateListener).
 */
public final class SimpleAction extends ViewCommand {
    public final int kind;

    public SimpleAction(int kind) {
        // Every instance shares the tag "command".
        super("command", AddToEndStrategy.class);
        this.kind = kind;
    }

    @Override
    public final void apply(MvpView listener) {
        // Kinds 9 to 12 go to OrderEventListener, 13 to 15 to RequestStateListener and 16 to
        // ProfileEventListener. For example, kind 14 calls RequestStateListener.onStopped. A view
        // without the needed interface fails with ClassCastException.
        switch (kind) {
            case 9:
                ((OrderEventListener) listener).onStarted();
                return;
            case 10:
                ((OrderEventListener) listener).onResumed();
                return;
            case 11:
                ((OrderEventListener) listener).onStopped();
                return;
            case 12:
                ((OrderEventListener) listener).onFinished();
                return;
            case 13:
                ((RequestStateListener) listener).onStarted();
                return;
            case 14:
                ((RequestStateListener) listener).onStopped();
                return;
            case 15:
                ((RequestStateListener) listener).onFinished();
                return;
            case 16:
                ((ProfileEventListener) listener).showLoading();
                return;
        }
        // Kinds outside 9 to 16 reach this line and throw, so an unknown kind fails when the
        // command is replayed, not when it is built.
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
