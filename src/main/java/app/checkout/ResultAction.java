/*
 * Moxy queues this under "command" with AddToEndStrategy, so views attached later still get
 * onResult with the stored CheckoutResult.
 */
package app.checkout;

import model.CheckoutResult;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (CheckoutListener).
 */
public final class ResultAction extends ViewCommand {
    public final int kind;
    public final CheckoutResult result;

    public ResultAction(CheckoutResult result, int kind) {
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void apply(MvpView listener) {
        switch (kind) {
            case 0:
                ((CheckoutListener) listener).onResult(result);
                return;
        }
        // Kinds other than 0 construct fine but throw IllegalStateException when Moxy applies the
        // command.
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
