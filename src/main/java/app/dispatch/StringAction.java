package app.dispatch;

import app.delivery.DeliveryListener;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (DeliveryListener).
 */
public final class StringAction extends Y0.b_2 {
    public final int kind;
    public final String text;

    public StringAction(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void a(W0.d_2 listener) {
        switch (kind) {
            case 3:
                ((DeliveryListener) listener).showRegionName(text);
                return;
            case 4:
                ((DeliveryListener) listener).onMessage(text);
                return;
            case 5:
                ((DeliveryListener) listener).onTitle(text);
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
