/*
 * Replays one recorded view call with a single object argument onto a Moxy view. A presenter's
 * view state builds a ParamAction from a kind and an argument, and Moxy later calls apply with
 * each attached view. The kind decides both the listener interface the view is cast to and the
 * type the argument is cast to. The caller must therefore pair each kind with an argument of the
 * matching type, or the cast fails on replay.
 */
package app.dispatch;

import android.location.Location;
import app.address.DeliveryAddress;
import app.debug.DebugOption;
import app.delivery.DeliveryListener;
import app.events.Event;
import app.events.EventListener;
import app.location.LocationListener;
import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse;
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (DeliveryListener, EventListener, LocationListener).
 */
public final class ParamAction extends ViewCommand {
    public final int kind;
    public final Object param;

    public ParamAction(int kind, Object param) {
        // AddToEndStrategy makes Moxy keep every such command in the view state's queue and replay
        // it, in order, to any view that attaches later.
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.param = param;
    }

    @Override
    public final void apply(MvpView listener) {
        switch (kind) {
            case 1:
                ((EventListener) listener).dispatchEvent((Event) param);
                return;
            case 9:
                ((LocationListener) listener).onLocationChanged((Location) param);
                return;
            case 10:
                ((DeliveryListener) listener).onGeoZonesLoaded((GeoZonesResponse) param);
                return;
            case 11:
                ((DeliveryListener) listener).onRestaurantLoaded((RestaurantFromServer) param);
                return;
            case 12:
                ((DeliveryListener) listener).onItemSelected((DeliveryAddress) param);
                return;
            case 13:
                ((DeliveryListener) listener).resolveLocationSettings((DebugOption) param);
                return;
        }
        // Any kind without a branch above ends here, for example 2 through 8, with the unmatched
        // number in the message.
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
