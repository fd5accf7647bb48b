/*
 * Implements every DeliveryListener call as a fan-out. Each method wraps its arguments in an event
 * object tagged with an int code and passes that event to the inherited recorder's beforeApply. It
 * then calls the same method, with the same arguments, on each listener in the inherited set.
 * afterApply runs only when that set is non-null and non-empty, so with no listeners attached the
 * event still reaches beforeApply but never gets its afterApply. Calls that share an event class
 * are told apart only by their code.
 */
package app.delivery;

import app.actions.FlagEvent;
import app.actions.ListEvent;
import app.actions.RegionEvent;
import app.address.DeliveryAddress;
import app.broadcast.BaseBroadcaster;
import moxy.viewstate.ViewCommands;
import app.debug.DebugOption;
import app.dispatch.ParamAction;
import app.dispatch.StringAction;
import app.dispatch.ThrowableAction;
import app.search.CodeAction;
import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse;
import com.telvavik.deliveryguru.data.api.models.Region;
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// Records each call and forwards it to every attached listener.
public final class DeliveryEventBroadcaster extends BaseBroadcaster implements DeliveryListener {
    @Override
    public void onPositionChanged(final double latitude, final double longitude) {
        // Kind 0 is the value that CoordinateEvent.dispatch maps back to onPositionChanged.
        final CoordinateEvent e = new CoordinateEvent(latitude, longitude, 0);
        final ViewCommands recorder = this.recorder;
        // beforeApply runs before the listener check and without any condition, so the event
        // reaches the recorder even when no listener is attached yet.
        recorder.beforeApply(e);
        final Set<DeliveryListener> listeners = this.listeners;
        // A null or empty set skips both the forwarding loop and afterApply. Every method below
        // repeats this same guard.
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // Each listener gets the original latitude and longitude arguments, not values
                // read back from the event.
                iterator.next().onPositionChanged(latitude, longitude);
            }
            // afterApply follows the whole loop, so it runs once per call however many listeners
            // there are. If a listener throws, the exception leaves the method and afterApply does
            // not run.
            recorder.afterApply(e);
        }
    }

    @Override
    public void onPositionSelected(final double latitude, final double longitude) {
        // Kind 2 has no case of its own in CoordinateEvent.dispatch and reaches onPositionSelected
        // through the default branch. Any other kind that is not 0 or 1 would replay as this call
        // too.
        final CoordinateEvent e = new CoordinateEvent(latitude, longitude, 2);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(e);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onPositionSelected(latitude, longitude);
            }
            recorder.afterApply(e);
        }
    }

    @Override
    public void onLocationUpdated(final double latitude, final double longitude) {
        // Kind 1 maps back to onLocationUpdated. Swapping it with the 0 used by onPositionChanged
        // would replay the wrong coordinate callback.
        final CoordinateEvent e = new CoordinateEvent(latitude, longitude, 1);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(e);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onLocationUpdated(latitude, longitude);
            }
            recorder.afterApply(e);
        }
    }

    @Override
    public void onMessage(final String regionName) {
        // showRegionName, onMessage and onTitle all record a StringAction and are told apart only
        // by codes 3, 4 and 5. StringAction takes the string first and the code last.
        final StringAction stringAction = new StringAction(regionName, 4);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(stringAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // The string goes to each listener exactly as received; nothing in this method
                // checks it for null or empty.
                iterator.next().onMessage(regionName);
            }
            recorder.afterApply(stringAction);
        }
    }

    @Override
    public void onTitle(final String regionName) {
        final StringAction stringAction = new StringAction(regionName, 5);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(stringAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onTitle(regionName);
            }
            recorder.afterApply(stringAction);
        }
    }

    @Override
    public void onItemSelected(final DeliveryAddress deliveryAddress) {
        // ParamAction takes the code first and the value second, the reverse of StringAction and
        // RegionEvent. Codes 10 to 13 are this class's ParamActions, while LocationBroadcaster
        // uses 9.
        final ParamAction paramAction = new ParamAction(12, deliveryAddress);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(paramAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onItemSelected(deliveryAddress);
            }
            recorder.afterApply(paramAction);
        }
    }

    @Override
    public void onComplete() {
        // Kind 0 is the only SignalEvent case that casts to DeliveryListener. Any other kind would
        // make dispatch cast a DeliveryListener to an unrelated listener type on replay.
        final SignalEvent signalEvent = new SignalEvent(0);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(signalEvent);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onComplete();
            }
            recorder.afterApply(signalEvent);
        }
    }

    @Override
    public void onLoadingStarted() {
        // CodeAction codes 24 to 29 belong to this class: onLoadingStarted 24, onReset 25, onCleared 26,
        // onRefreshed 27, onLoading 28, onLoaded 29. LocationBroadcaster uses 21 for its own
        // showLoading, so the two loading calls stay distinguishable.
        final CodeAction codeAction = new CodeAction(24);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(codeAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // onLoadingStarted has an empty default body in DeliveryListener. Listeners that
                // don't override it are still called here, but nothing happens.
                iterator.next().onLoadingStarted();
            }
            recorder.afterApply(codeAction);
        }
    }

    @Override
    public void onCleared() {
        // CodeAction carries only its code, so on replay this call and the other five no-argument
        // CodeAction calls here depend entirely on that number.
        final CodeAction codeAction = new CodeAction(26);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(codeAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onCleared();
            }
            recorder.afterApply(codeAction);
        }
    }

    @Override
    public void onLoaded() {
        // onLoaded is forwarded whether or not onLoading or onLoadingStarted came first, because
        // this class keeps no loading state of its own.
        final CodeAction codeAction = new CodeAction(29);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(codeAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onLoaded();
            }
            recorder.afterApply(codeAction);
        }
    }

    @Override
    public void showRegionName(final String name) {
        // The name is forwarded to showRegionName, not to onTitle or onMessage, even though all
        // three take a single String.
        final StringAction stringAction = new StringAction(name, 3);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(stringAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().showRegionName(name);
            }
            recorder.afterApply(stringAction);
        }
    }

    @Override
    public void onRegionSelected(final Region region) {
        // RegionEvent takes the region first and the code second. The 4 here and the 5 in
        // onRegionRemoved are the only thing that tells these two RegionEvents apart.
        final RegionEvent regionEvent = new RegionEvent(region, 4);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(regionEvent);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onRegionSelected(region);
            }
            recorder.afterApply(regionEvent);
        }
    }

    @Override
    public void onRefreshed() {
        final CodeAction codeAction = new CodeAction(27);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(codeAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onRefreshed();
            }
            recorder.afterApply(codeAction);
        }
    }

    @Override
    public void onReset() {
        // Reset is recorded and forwarded like any other call. Nothing here clears the recorder or
        // the listener set.
        final CodeAction codeAction = new CodeAction(25);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(codeAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onReset();
            }
            recorder.afterApply(codeAction);
        }
    }

    @Override
    public void onZonesLoaded(final ArrayList regions, final boolean isEnabled) {
        // FlagEvent is built from the regions and the flag together, with no code argument; both are
        // forwarded exactly as received.
        final FlagEvent flagEvent = new FlagEvent(regions, isEnabled);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(flagEvent);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // The same list and flag reach every listener. The raw ArrayList parameter
                // overrides the interface's ArrayList<Region> by erasure, so element types are not
                // checked at this point.
                iterator.next().onZonesLoaded(regions, isEnabled);
            }
            recorder.afterApply(flagEvent);
        }
    }

    @Override
    public void onLoading() {
        // onLoading, onLoaded, onLoadingStarted and onComplete are four separate calls with
        // separate events: CodeAction 28, 29 and 24, and SignalEvent 0.
        final CodeAction codeAction = new CodeAction(28);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(codeAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onLoading();
            }
            recorder.afterApply(codeAction);
        }
    }

    @Override
    public void onLoadFailed(final Throwable t) {
        // ThrowableAction takes the code first. The 19 here and the 18 in onRequestFailed separate
        // the two failure calls, while LocationBroadcaster uses 16 and 17.
        final ThrowableAction throwableAction = new ThrowableAction(19, t);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(throwableAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onLoadFailed(t);
            }
            recorder.afterApply(throwableAction);
        }
    }

    @Override
    public void onRequestFailed(final Throwable t) {
        // The throwable is forwarded as given; nothing here filters out null or unwraps a cause.
        final ThrowableAction throwableAction = new ThrowableAction(18, t);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(throwableAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onRequestFailed(t);
            }
            recorder.afterApply(throwableAction);
        }
    }

    @Override
    public void onItemsLoaded(final List list) {
        // ListEvent takes the code first. Like onZonesLoaded, the raw List parameter overrides the
        // interface's List<RestaurantMarker> by erasure.
        final ListEvent listEvent = new ListEvent(9, list);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(listEvent);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onItemsLoaded(list);
            }
            recorder.afterApply(listEvent);
        }
    }

    @Override
    public void onRestaurantLoaded(final RestaurantFromServer restaurantFromServer) {
        final ParamAction paramAction = new ParamAction(11, restaurantFromServer);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(paramAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onRestaurantLoaded(restaurantFromServer);
            }
            recorder.afterApply(paramAction);
        }
    }

    @Override
    public void onGeoZonesLoaded(final GeoZonesResponse geoZonesResponse) {
        // The whole GeoZonesResponse is forwarded as one object, whereas onZonesLoaded receives an
        // already built region list plus a flag.
        final ParamAction paramAction = new ParamAction(10, geoZonesResponse);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(paramAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onGeoZonesLoaded(geoZonesResponse);
            }
            recorder.afterApply(paramAction);
        }
    }

    @Override
    public void onRegionRemoved(final Region region) {
        final RegionEvent regionEvent = new RegionEvent(region, 5);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(regionEvent);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onRegionRemoved(region);
            }
            recorder.afterApply(regionEvent);
        }
    }

    @Override
    public void resolveLocationSettings(final DebugOption option) {
        // DebugOption travels in a ParamAction like the other single-object calls, and 13 is the
        // highest ParamAction code in this class.
        final ParamAction paramAction = new ParamAction(13, option);
        final ViewCommands recorder = this.recorder;
        recorder.beforeApply(paramAction);
        final Set<DeliveryListener> listeners = this.listeners;
        if (listeners != null && !listeners.isEmpty()) {
            final Iterator<DeliveryListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().resolveLocationSettings(option);
            }
            recorder.afterApply(paramAction);
        }
    }
}
