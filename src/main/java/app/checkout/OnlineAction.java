package app.checkout;

import moxy.MvpView;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (CheckoutListener).
 */
public final class OnlineAction extends Y0.b_2 {
    public final int kind;
    public final boolean online;

    public OnlineAction(boolean online, int kind) {
        this.kind = kind;
        this.online = online;
    }

    @Override
    public final void a(MvpView listener) {
        switch (kind) {
            case 0:
                ((CheckoutListener) listener).onOnlineChanged(online);
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
