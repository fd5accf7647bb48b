package app.checkout;

import bonus.BonusCheck;
import moxy.MvpView;

public final class ItemAction extends Y0.b_2 {
   public final int type;
   public final BonusCheck item;

   public ItemAction(BonusCheck item, int type) {
      this.type = type;
      this.item = item;
   }

   @Override
   public final void a(MvpView listener) {
      // Type 0 replays onItemRemoved. Any other value, including the 1 used for additions, replays
      // onItemAdded.
      switch (this.type) {
         case 0:
            ((CheckoutListener)listener).onItemRemoved(this.item);
            break;
         default:
            ((CheckoutListener)listener).onItemAdded(this.item);
      }
   }
}
