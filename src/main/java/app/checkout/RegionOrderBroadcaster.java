/*
 * Forwards onRegionOrder to every attached RegionOrderListener. It first records an ActionEvent of
 * type 1 with commands.beforeApply and, when at least one listener is attached, calls
 * commands.afterApply afterwards.
 */
package app.checkout;

import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Region;

import java.util.Set;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;

public final class RegionOrderBroadcaster extends MvpViewState implements RegionOrderListener {
   @Override
   public final void onRegionOrder(Region region, Order order) {
      // This constructor stores the order and region swapped, matching how ActionEvent case 1
      // reads them on replay.
      ActionEvent action = new ActionEvent(region, order);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (RegionOrderListener listener : (Set<RegionOrderListener>) listeners) {
            listener.onRegionOrder(region, order);
         }

         commands.afterApply(action);
      }

   }
}
