/*
 * Stores a CartRequest so Moxy's view state can replay it on a view, with kind choosing which
 * interface receives it.
 */
package app.actions;

import app.cart.CartRequest;
import app.checkout.CheckoutListener;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public final class ModelEvent extends ViewCommand {
    public final int kind;
    public final CartRequest model;

    public ModelEvent(CartRequest model,int kind) {
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.model = model;
    }

    @Override
    public void apply(MvpView listener) {
        // Kind 0 calls ViewListener.showOrder. Any other kind casts the view to CheckoutListener.
        switch (kind) {
            case 0:
                ((ViewListener) listener).showOrder(model);
                return;
        }
        ((CheckoutListener) listener).onCartRequested(model);
    }
}
