/*
 * Records one StateListener call that takes a long, so the view state can replay it on a view
 * later. Kind 2 replays disableTag and kind 3 replays selectTag, each with value. AddToEndStrategy
 * adds every command to the end of the queue. An unknown kind throws only when it is applied, not
 * when it is built.
 */
package app.menu;

import app.events2.StateListener;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (StateListener).
 */
public final class LongEvent extends ViewCommand {
    public final int kind;
    public final long value;

    public LongEvent(long value, int kind) {
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void apply(MvpView listener) {
        // The cast throws ClassCastException when the view is not a StateListener.
        switch (kind) {
            case 2:
                ((StateListener) listener).disableTag(value);
                return;
            case 3:
                ((StateListener) listener).selectTag(value);
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
