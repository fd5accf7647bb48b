/*
 * Declares the delivery screen's callbacks for coordinate changes, loading progress, failures,
 * region and address choices, and loaded data, each of which the broadcaster records and fans out.
 */
package app.delivery;

import app.address.DeliveryAddress;
import app.debug.DebugOption;
import app.listener.BaseListener;
import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse;
import com.telvavik.deliveryguru.data.api.models.Region;
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer;
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * DeliveryEventBroadcaster forwards every method declared here. Coordinate pairs are always latitude
 * first, then longitude. The loading calls are onLoadingStarted and onComplete; a view without a loading
 * state keeps them empty.
 */
public interface DeliveryListener extends BaseListener {
    /**
     * Only onLoadingStarted and onComplete have default bodies. Every other method here must be
     * implemented by each listener.
     */
    default void onLoadingStarted() {
    }

    default void onComplete() {
    }

    void onLoading();

    void onLoaded();

    void onLoadFailed(final Throwable throwable);

    void onCleared();

    /**
     * The broadcaster records this pair as CoordinateEvent kind 0. onLocationUpdated uses kind 1
     * and onPositionSelected uses kind 2.
     */
    void onPositionChanged(final double latitude, final double longitude);

    void onMessage(final String regionName);

    void onTitle(final String regionName);

    void onRequestFailed(final Throwable throwable);

    void resolveLocationSettings(final DebugOption option);

    void onRegionSelected(final Region region);

    void onRefreshed();

    void onItemSelected(final DeliveryAddress deliveryAddress);

    void showRegionName(final String name);

    void onReset();

    /**
     * Declared with generic element types. The broadcaster overrides this method and onZonesLoaded
     * with raw List and ArrayList parameters.
     */
    void onItemsLoaded(final List<RestaurantMarker> list);

    void onRegionRemoved(final Region region);

    void onZonesLoaded(final ArrayList<Region> regions, final boolean isEnabled);

    void onGeoZonesLoaded(final GeoZonesResponse geoZonesResponse);

    void onPositionSelected(final double latitude, final double longitude);

    void onLocationUpdated(final double latitude, final double longitude);

    void onRestaurantLoaded(final RestaurantFromServer restaurantFromServer);
}
