/*
 * Moxy view command carrying a cart validation response; apply calls showCartValidation for kind 0
 * or onCartValidated for kind 1 on the view.
 */
package app.actions;

import app.checkout.CheckoutListener;
import com.telvavik.deliveryguru.data.api.models.CartValidationResponse;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (CheckoutListener, ViewListener).
 */
public final class CartAction extends ViewCommand {
    public final int kind;
    public final CartValidationResponse response;

    public CartAction(CartValidationResponse response, int kind) {
        // AddToEndStrategy appends each command to the view state's queue, so earlier commands are
        // kept.
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final void apply(MvpView listener) {
        switch (kind) {
            case 0:
                ((ViewListener) listener).showCartValidation(response);
                return;
            case 1:
                ((CheckoutListener) listener).onCartValidated(response);
                return;
        }
        // Any other kind throws only when the command is applied, not when it is built.
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
