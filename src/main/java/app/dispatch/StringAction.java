/*
 * Replays a recorded view call that carries one string onto a DeliveryListener view. Kind 3, 4 or
 * 5 picks the region name, the message or the title, and any other kind makes apply throw.
 */
package app.dispatch;

import app.delivery.DeliveryListener;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Recorded view call with its argument; kind picks the listener method it replays (DeliveryListener).
 */
public final class StringAction extends ViewCommand {
    public final int kind;
    public final String text;

    /**
     * Unlike the sibling actions, the text comes first and the kind second, so callers must keep
     * this argument order.
     */
    public StringAction(String text, int kind) {
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void apply(MvpView listener) {
        switch (kind) {
            case 3:
                ((DeliveryListener) listener).showRegionName(text);
                return;
            case 4:
                ((DeliveryListener) listener).onMessage(text);
                return;
            case 5:
                ((DeliveryListener) listener).onTitle(text);
                return;
        }
        throw new IllegalStateException("No view call for kind " + kind);
    }
}
