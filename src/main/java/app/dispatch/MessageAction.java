package app.dispatch;

import app.actions.ViewListener;
import moxy.MvpView;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (ViewListener).
 */
public final class MessageAction extends Y0.b_2 {
    public final int kind;
    public final String message;

    public MessageAction(String message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void a(MvpView listener) {
        switch (kind) {
            case 1:
                ((ViewListener) listener).showMessage(message);
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
