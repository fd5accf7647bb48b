package app.location;

import app.auth.AuthResponse;
import app.listener.BaseListener;
import app.ui.base.BaseView;

import android.location.Location;

/**
 * LocationBroadcaster also forwards onStart and onComplete, which are not declared here and so
 * come from the extended interfaces.
 */
public interface LocationListener extends BaseListener, BaseView {
    void onLocationChanged(final Location location);

    void onError(final Throwable throwable);

    void onResponse(final AuthResponse authResponse);

    void onFailure(final Throwable throwable);

    void onStop();
}
