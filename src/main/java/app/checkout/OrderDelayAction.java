/*
 * Replayable command holding a long and one Object payload for two unrelated listener calls. Each
 * constructor fixes the type, so the caller chooses the replayed call by picking a constructor,
 * not by passing a code.
 */
package app.checkout;

import com.telvavik.deliveryguru.data.api.models.Order;

import app.fragment.ItemsListener;

import java.util.List;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

/**
 * Type 0 replays showOrderPlaced with an Order payload; type 1 replays onItemsChanged with a List
 * payload.
 */
public final class OrderDelayAction extends ViewCommand {
   public final int type;
   /**
    * amount carries the delivery time for showOrderPlaced, and for type 1 it is passed as the
    * first argument of onItemsChanged.
    */
   public final long amount;
   public final Object payload;

   public OrderDelayAction(long amount, List payload) {
      super("command", AddToEndStrategy.class);
      this.type = 1;
      this.amount = amount;
      this.payload = payload;
   }

   @Override
   public final void apply(MvpView listener) {
      switch (this.type) {
         case 0:
            ((CheckoutListener)listener).showOrderPlaced((Order)this.payload, this.amount);
            break;
         default:
            ((ItemsListener)listener).onItemsChanged(this.amount, (List)this.payload);
      }
   }

   public OrderDelayAction(Order payload, long amount) {
      super("command", AddToEndStrategy.class);
      this.type = 0;
      this.payload = payload;
      this.amount = amount;
   }
}
