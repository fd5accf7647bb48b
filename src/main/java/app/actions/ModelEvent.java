package app.actions;

import app.cart.CartRequest;
import app.checkout.CheckoutListener;
import Y0.b_2;
import moxy.MvpView;

/**
 * Kind 0 replays showOrder on a ViewListener; every other kind calls
 * CheckoutListener.onCartRequested with the same request.
 */
public final class ModelEvent extends b_2 {
    public final int kind;
    public final CartRequest model;

    public ModelEvent(CartRequest model,int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public void a(MvpView listener) {
        switch (kind) {
            case 0:
                ((ViewListener) listener).showOrder(model);
                return;
        }
        ((CheckoutListener) listener).onCartRequested(model);
    }
}
