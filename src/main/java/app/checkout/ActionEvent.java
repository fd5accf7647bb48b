package app.checkout;

import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Profile;
import com.telvavik.deliveryguru.data.api.models.Region;
import com.telvavik.deliveryguru.entity.ItemSearchQuery;

import menu.MenuItem;
import app.profiles.events.ProfileEventListener;
import search.SearchResultListener;

/**
 * One replayable command for four listener types. type picks which call a() makes and which casts
 * apply.
 */
public final class ActionEvent extends Y0.b_2 {
   // selects which listener call this command replays
   public final int type;
   public final Object first;
   public final Object second;

   public ActionEvent(Object first, int type, Object second) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void a(W0.d_2 listener) {
      // Any type other than 0 to 2 goes to the profile call. The listener must then be a
      // ProfileEventListener, or the cast throws ClassCastException.
      switch (this.type) {
         case 0:
            ((CheckoutListener)listener).onOrderCharged((Order)this.first, (Long)this.second);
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
    * This always sets type 1 and stores the order in first and the region in second, as case 1
    * expects.
    */
   public ActionEvent(Region region, Order order) {
      this.type = 1;
      this.second = region;
      this.first = order;
   }
}
