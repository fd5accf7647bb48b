/*
 * Replayable Moxy command holding one BonusCheck and a code that selects one of the two
 * bonus-point calls on CheckoutListener. CheckoutBroadcaster creates it, and Moxy's view state
 * calls apply with each listener to replay it.
 */
package app.checkout;

import bonus.BonusCheck;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public final class ItemAction extends ViewCommand {
   public final int type;
   public final BonusCheck item;

   public ItemAction(BonusCheck item, int type) {
      super("command", AddToEndStrategy.class);
      this.type = type;
      this.item = item;
   }

   @Override
   public final void apply(MvpView listener) {
      // Type 0 replays showPointsSwitch. Any other value, including the 1 CheckoutBroadcaster uses, replays
      // showPointsLimit.
      switch (this.type) {
         case 0:
            ((CheckoutListener)listener).showPointsSwitch(this.item);
            break;
         default:
            ((CheckoutListener)listener).showPointsLimit(this.item);
      }
   }
}
