/*
 * Records a view call that carries a message, so Moxy can replay it on a view. apply switches on
 * kind. Kind 1 calls ViewListener.showMessage, and any other kind throws IllegalStateException.
 */
package app.dispatch;

import app.actions.ViewListener;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (ViewListener).
 */
public final class MessageAction extends ViewCommand {
    public final int kind;
    public final String message;

    public MessageAction(String message, int kind) {
        // Every instance uses the tag "command", and AddToEndStrategy appends it to the view
        // state's queue.
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void apply(MvpView listener) {
        switch (kind) {
            case 1:
                ((ViewListener) listener).showMessage(message);
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
