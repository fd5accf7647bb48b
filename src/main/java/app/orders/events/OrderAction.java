/*
 * Wraps an order update as a Moxy view command: the constructor captures order, region, profile
 * and attempt under AddToEndStrategy, and apply replays those four values through onOrderUpdated.
 */
package app.orders.events;

import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Profile;
import com.telvavik.deliveryguru.data.api.models.Region;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public final class OrderAction extends ViewCommand {
   public final Order order;
   public final Region region;
   public final Profile profile;
   public final int attempt;

   public OrderAction(Order order, Region region, Profile profile, int attempt) {
      super("command", AddToEndStrategy.class);
      this.order = order;
      this.region = region;
      this.profile = profile;
      this.attempt = attempt;
   }

    @Override
    public final void apply(MvpView listener) {
        // The cast requires every view this command reaches to implement OrderEventListener; any
        // other view throws ClassCastException.
        OrderEventListener orderListener = (OrderEventListener) listener;
        orderListener.onOrderUpdated(order, region, profile, attempt);
   }
}
