package app.checkout;

import model.CheckoutResult;
import moxy.MvpView;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (CheckoutListener).
 */
public final class ResultAction extends Y0.b_2 {
    public final int kind;
    public final CheckoutResult result;

    public ResultAction(CheckoutResult result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void a(MvpView listener) {
        switch (kind) {
            case 0:
                ((CheckoutListener) listener).onResult(result);
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
