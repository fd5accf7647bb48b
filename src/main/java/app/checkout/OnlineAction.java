/*
 * Moxy keeps this command under the tag "command" and, with AddToEndStrategy, queues it so that
 * views attached later still get showLoading(loading).
 */
package app.checkout;

import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (CheckoutListener).
 */
public final class OnlineAction extends ViewCommand {
    public final int kind;
    public final boolean loading;

    public OnlineAction(boolean loading, int kind) {
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.loading = loading;
    }

    @Override
    public final void apply(MvpView listener) {
        switch (kind) {
            case 0:
                ((CheckoutListener) listener).showLoading(loading);
                return;
        }
        // An unknown kind is accepted at construction and fails only when the command is applied.
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
