package app.menu;

import app.events2.StateListener;
import moxy.MvpView;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (StateListener).
 */
public final class LongEvent extends Y0.b_2 {
    public final int kind;
    public final long value;

    public LongEvent(long value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void a(MvpView listener) {
        switch (kind) {
            case 2:
                ((StateListener) listener).onTimestamp(value);
                return;
            case 3:
                ((StateListener) listener).onDelay(value);
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
