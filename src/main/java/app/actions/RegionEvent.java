/*
 * Stores a Region so Moxy's view state can replay a region change later. The kind chooses which of
 * several view interfaces receives it, and for DeliveryListener it also chooses between selection
 * and removal.
 */
package app.actions;

import com.telvavik.deliveryguru.data.api.models.Region;

import app.checkout.CheckoutListener;
import app.delivery.DeliveryListener;
import app.deliveryguru.callbacks.PaymentMethodView;
import app.menu.MenuListView;
import app.ui.base.RegionView;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public final class RegionEvent extends ViewCommand {
    public final int kind;
    public final Region region;

    /**
     * The region comes first and the kind second.
     */
    public RegionEvent(Region region,int kind) {
        super("command", AddToEndStrategy.class);
        this.kind = kind;
        this.region = region;
    }

    @Override
    public void apply(MvpView listener) {
        switch (kind) {
            case 0:
                ((ViewListener) listener).onRegionSelected(region);
                return;
            case 1:
                ((CheckoutListener) listener).onRegionSelected(region);
                return;
            case 2:
                ((PaymentMethodView) listener).onRegionSelected(region);
                return;
            case 3:
                ((MenuListView) listener).onRegionSelected(region);
                return;
            case 4:
                ((DeliveryListener) listener).onRegionSelected(region);
                return;
            // This is the only kind that reports a removal instead of a selection.
            case 5:
                ((DeliveryListener) listener).onRegionRemoved(region);
                return;
        }
        ((RegionView) listener).onRegionSelected(region);
    }
}
