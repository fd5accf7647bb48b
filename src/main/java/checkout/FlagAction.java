/*
 * A Moxy view command that carries a boolean to a view method picked by kind.
 */
package checkout;

import app.orders.events.OrderEventListener;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (OrderEventListener).
 */
public final class FlagAction extends ViewCommand {
    /**
     * Selects the listener method. Only 1 is known.
     */
    public final int kind;
    public final boolean flag;

    public FlagAction(boolean flag, int kind) {
        // The "command" tag with AddToEndStrategy appends each call to the view state, so it is
        // replayed in order to views that attach later.
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void apply(MvpView listener) {
        // Kind 1 casts the view to OrderEventListener and passes the flag to onRepeatChecked.
        switch (kind) {
            case 1:
                ((OrderEventListener) listener).onRepeatChecked(flag);
                return;
        }
        // An unknown kind fails when the command is applied, not when it is created.
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
