/*
 * Holds a latitude and longitude pair plus an int kind, so that one of three coordinate calls on
 * DeliveryListener can be recorded as a single event and later replayed by dispatch. The
 * constructor takes the two coordinates first and the kind last.
 */
package app.delivery;

import app.broadcast.BaseEvent;
import app.listener.BaseListener;

public final class CoordinateEvent extends BaseEvent {
    public final int kind;
    public final double latitude;
    public final double longitude;

    public CoordinateEvent(final double latitude, final double longitude, final int kind) {
        this.kind = kind;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    // Replays the recorded call on the listener; kind selects which method.
    @Override
    public void dispatch(final BaseListener e) {
        // Kind 0 replays onPositionChanged and kind 1 replays onLocationUpdated. Every other value
        // falls to default, including the 2 sent by onPositionSelected. Default catches them even
        // though it is written first, because Java checks the case labels before default.
        switch (this.kind) {
            default: {
                ((DeliveryListener)e).onPositionSelected(this.latitude, this.longitude);
                break;
            }
            case 1: {
                ((DeliveryListener)e).onLocationUpdated(this.latitude, this.longitude);
                break;
            }
            case 0: {
                ((DeliveryListener)e).onPositionChanged(this.latitude, this.longitude);
                break;
            }
        }
    }
}
