/*
 * A Moxy view command with no arguments that records one listener call and replays it on a view;
 * the integer kind chooses which location or delivery callback runs.
 */
package app.search;

import app.delivery.DeliveryListener;
import app.location.LocationListener;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call without arguments; kind picks the listener method it replays (DeliveryListener, LocationListener).
 */
public final class CodeAction extends ViewCommand {
    public final int kind;

    public CodeAction(int kind) {
        // AddToEndStrategy appends each command to the view state's queue, so a view attached
        // later replays them in order.
        super("command", AddToEndStrategy.class);
        this.kind = kind;
    }

    @Override
    public final void apply(MvpView listener) {
        // Kinds 21 to 23 expect a LocationListener and kinds 24 to 29 a DeliveryListener; a view
        // of the other type fails the cast.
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
        // Any kind outside 21 to 29 reaches this line, so a bad kind fails when the command is
        // replayed, not when it is built.
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
