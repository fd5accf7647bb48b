package app.dispatch;

import app.delivery.DeliveryListener;
import moxy.MvpView;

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
    public final void a(MvpView listener) {
        switch (kind) {
            case 3:
                ((DeliveryListener) listener).onCodeEntered(text);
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
