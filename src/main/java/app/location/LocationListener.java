package app.location;

import app.auth.AuthResponse;
import app.listener.BaseListener;

import android.location.Location;

/**
 * LocationBroadcaster forwards every method declared here. The loading calls have their own names
 * (showLoading, showLocationLoading, hideLoading): an Activity's onStart and onStop are its lifecycle.
 */
public interface LocationListener extends BaseListener {
    void showLoading();

    void hideLoading();

    void onLocationChanged(final Location location);

    void onError(final Throwable throwable);

    void onResponse(final AuthResponse response);

    void onFailure(final Throwable throwable);

    void showLocationLoading();
}
