/*
 * Replays a recorded failure onto a Moxy view, passing the stored throwable unchanged. The kind
 * picks one of nine listener interfaces and the error method on it. Several kinds reach methods
 * with the same name on different interfaces, so the kind, not the method name, fixes the routing.
 */
package app.dispatch;

import app.actions.ViewListener;
import app.checkout.CheckoutListener;
import app.delivery.DeliveryListener;
import app.editprofile.ProfileListener;
import app.lifecycle2.LifecycleListener;
import app.location.LocationListener;
import app.orders.events.OrderEventListener;
import app.profiles.events.ProfileEventListener;
import app.requests.state.RequestStateListener;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (CheckoutListener, DeliveryListener, LifecycleListener, LocationListener, OrderEventListener, ProfileEventListener, ProfileListener, RequestStateListener, ViewListener).
 */
public final class ThrowableAction extends ViewCommand {
    public final int kind;
    public final Throwable throwable;

    /**
     * The kind must match an interface the attached view implements; otherwise the cast in apply
     * throws ClassCastException when Moxy replays the command.
     */
    public ThrowableAction(int kind, Throwable throwable) {
        // The command is added to the end of the view state's queue, so each failure is replayed
        // again, in order, to every view that attaches later.
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.throwable = throwable;
    }

    @Override
    public final void apply(MvpView listener) {
        // The kinds are not contiguous: 0, 1, 6, 9 and 10 have no branch, so such a command
        // reaches the exception below, as does any number above 20.
        switch (kind) {
            case 2:
                ((ViewListener) listener).showError(throwable);
                return;
            case 3:
                ((CheckoutListener) listener).onException(throwable);
                return;
            case 4:
                ((CheckoutListener) listener).onError(throwable);
                return;
            case 5:
                ((CheckoutListener) listener).onFailure(throwable);
                return;
            case 7:
                ((ProfileListener) listener).onFailure(throwable);
                return;
            case 8:
                ((ProfileListener) listener).onError(throwable);
                return;
            case 11:
                ((OrderEventListener) listener).onError(throwable);
                return;
            case 12:
                ((OrderEventListener) listener).onFailure(throwable);
                return;
            case 13:
                ((RequestStateListener) listener).onFailure(throwable);
                return;
            case 14:
                ((RequestStateListener) listener).onError(throwable);
                return;
            case 15:
                ((ProfileEventListener) listener).onError(throwable);
                return;
            case 16:
                ((LocationListener) listener).onError(throwable);
                return;
            case 17:
                ((LocationListener) listener).onFailure(throwable);
                return;
            case 18:
                ((DeliveryListener) listener).onRequestFailed(throwable);
                return;
            case 19:
                ((DeliveryListener) listener).onLoadFailed(throwable);
                return;
            case 20:
                ((LifecycleListener) listener).onError(throwable);
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
