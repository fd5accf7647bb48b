package app.search;

import app.delivery.DeliveryListener;
import app.location.LocationListener;

/**
 * Recorded view call without arguments; kind picks the listener method it replays (DeliveryListener, LocationListener).
 */
public final class CodeAction extends Y0.b_2 {
    public final int kind;

    public CodeAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(W0.d_2 listener) {
        switch (kind) {
            case 21:
                ((LocationListener) listener).showLoading();
                return;
            case 22:
                ((LocationListener) listener).showLocationLoading();
                return;
            case 23:
                ((LocationListener) listener).hideLoading();
                return;
            case 24:
                ((DeliveryListener) listener).onLoadingStarted();
                return;
            case 25:
                ((DeliveryListener) listener).onReset();
                return;
            case 26:
                ((DeliveryListener) listener).onCleared();
                return;
            case 27:
                ((DeliveryListener) listener).onRefreshed();
                return;
            case 28:
                ((DeliveryListener) listener).onLoading();
                return;
            case 29:
                ((DeliveryListener) listener).onLoaded();
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
