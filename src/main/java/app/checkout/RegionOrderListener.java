package app.checkout;

import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Region;

import base.BaseView;

/**
 * ActionEvent type 1 casts to this single-method listener when replaying onRegionOrder.
 */
public interface RegionOrderListener extends W0.d_2, BaseView {
   void onRegionOrder(Region region, Order order);
}
