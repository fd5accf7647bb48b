/*
 * Declares the callbacks OrderEventBroadcaster relays to attached views: stop, error, failure,
 * repeat check, resume and order update. These come on top of those inherited from LoadingView.
 */
package app.orders.events;

import base.LoadingView;

import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Profile;
import com.telvavik.deliveryguru.data.api.models.Region;
import moxy.MvpView;

public interface OrderEventListener extends MvpView, LoadingView {
   void onStopped();

   void onError(Throwable error);

   void onFailure(Throwable error);

   void onRepeatChecked(boolean noneAvailable);

   void onResumed();

   void onOrderUpdated(Order order, Region region, Profile profile, int attempt);
}
