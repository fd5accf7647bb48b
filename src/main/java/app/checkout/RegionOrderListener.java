/*
 * Receives a region together with an order. RegionOrderBroadcaster calls it, and ActionEvent type
 * 1 replays it.
 */
package app.checkout;

import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Region;

import base.BaseView;
import moxy.MvpView;

public interface RegionOrderListener extends MvpView, BaseView {
   void onRegionOrder(Region region, Order order);
}
