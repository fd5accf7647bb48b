/*
 * Holds up to two untyped payloads and an integer type so that one Moxy ViewCommand can later
 * replay a call on one of four listener interfaces. CheckoutBroadcaster builds it with type 0, and
 * RegionOrderBroadcaster builds it through the (Region, Order) constructor.
 */
package app.checkout;

import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Profile;
import com.telvavik.deliveryguru.data.api.models.Region;
import com.telvavik.deliveryguru.entity.ItemSearchQuery;

import menu.MenuItem;
import app.profiles.events.ProfileEventListener;
import moxy.MvpView;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import search.SearchResultListener;

/**
 * One replayable command for four listener types. type picks which call apply() makes and which casts
 * apply.
 */
public final class ActionEvent extends ViewCommand {
   // selects which listener call this command replays
   public final int type;
   /**
    * first and second have no fixed type, and apply casts them differently in each case, so a
    * payload whose class does not fit the chosen type fails with ClassCastException only when the
    * command replays.
    */
   public final Object first;
   public final Object second;

   public ActionEvent(Object first, int type, Object second) {
      super("command", AddToEndStrategy.class);
      this.type = type;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void apply(MvpView listener) {
      switch (this.type) {
         case 0:
            ((CheckoutListener)listener).showOnlinePayment((Order)this.first, (Long)this.second);
            break;
         case 1:
            ((RegionOrderListener)listener).onRegionOrder((Region)this.second, (Order)this.first);
            break;
         case 2:
            ((SearchResultListener)listener).onSearchResult((MenuItem)this.first, (ItemSearchQuery)this.second);
            break;
         default:
            ((ProfileEventListener)listener).onProfileLoaded((Profile)this.first, (Region)this.second);
      }
   }

   /**
    * Type 1 stores the Order in first and the Region in second, the reverse of the parameter
    * order, because case 1 reads them that way.
    */
   public ActionEvent(Region region, Order order) {
      super("command", AddToEndStrategy.class);
      this.type = 1;
      this.second = region;
      this.first = order;
   }
}
