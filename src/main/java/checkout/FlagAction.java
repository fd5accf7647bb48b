package checkout;

import app.orders.events.OrderEventListener;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (OrderEventListener).
 */
public final class FlagAction extends Y0.b_2 {
    public final int kind;
    public final boolean flag;

    public FlagAction(boolean flag, int kind) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void a(W0.d_2 listener) {
        switch (kind) {
            case 1:
                ((OrderEventListener) listener).onRepeatChecked(flag);
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
