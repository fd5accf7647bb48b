package app.menu;

import app.auth.AuthResponse;
import app.location.LocationListener;
import moxy.MvpView;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (LocationListener).
 */
public final class ResponseAction extends Y0.b_2 {
    public final int kind;
    public final AuthResponse response;

    public ResponseAction(AuthResponse response, int kind) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public final void a(MvpView listener) {
        switch (kind) {
            case 2:
                ((LocationListener) listener).onResponse(response);
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
