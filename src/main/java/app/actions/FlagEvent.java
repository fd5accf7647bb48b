/*
 * Holds one payload and a boolean for Moxy's view state to replay on a view later. apply casts the
 * view to the interface that matches the payload type and passes both values along.
 */
package app.actions;

import java.util.ArrayList;
import java.util.List;

import app.delivery.DeliveryListener;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public final class FlagEvent extends ViewCommand {
    public final int kind;
    public final Object payload;
    public final boolean flag;

    public FlagEvent(String payload,boolean flag) {
        super("command", AddToEndStrategy.class);
        this.kind = 0;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public void apply(MvpView listener) {
        // Kind comes from the constructor used: the String one sets 0 and the ArrayList one sets
        // 1, so any non-zero kind reaches DeliveryListener.onZonesLoaded.
        switch (kind) {
            case 0:
                ((ViewListener) listener).showPrompt((String) payload, flag);
                return;
        }
        ((DeliveryListener) listener).onZonesLoaded((ArrayList) (List) payload, flag);
    }

    public FlagEvent(ArrayList payload,boolean flag) {
        super("command", AddToEndStrategy.class);
        this.kind = 1;
        this.flag = flag;
        this.payload = payload;
    }
}
