package app.checkout;

import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.Set;

public final class RegionOrderBroadcaster extends Y0.a implements RegionOrderListener {
   @Override
   public final void onRegionOrder(Region region, Order order) {
      // The (Region, Order) constructor always sets type 1, so replay calls onRegionOrder with the
      // region and order in this order.
      ActionEvent action = new ActionEvent(region, order);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (RegionOrderListener listener : (Set<RegionOrderListener>) listeners) {
            listener.onRegionOrder(region, order);
         }

         commands.q(action);
      }

   }
}
