package app.checkout;

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse;
import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Region;

import app.actions.CartAction;
import app.actions.ModelEvent;
import app.actions.RegionEvent;
import app.dispatch.NoArgAction;
import app.dispatch.ThrowableAction;

import bonus.BonusCheck;

import app.cart.CartRequest;
import model.CheckoutResult;

import java.util.Set;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommands;

/**
 * Sends each CheckoutListener call to every listener in the set views. Every method keeps one order:
 * build an action, pass it to commands.beforeApply, call each listener, then pass the same action to
 * commands.afterApply.
 */
public final class CheckoutBroadcaster extends MvpViewState implements CheckoutListener {
   @Override
   public final void onCartRequested(CartRequest event) {
      ModelEvent action = new ModelEvent(event, 1);
      ViewCommands commands = this.viewCommands;
      // commands.beforeApply always gets the action, even when no listener is present.
      commands.beforeApply(action);
      Set listeners = this.views;
      // With a null or empty set, both the loop and commands.afterApply are skipped.
      if (listeners != null && !listeners.isEmpty()) {
         // If a listener throws, later listeners are not called and commands.afterApply is not reached for
         // this action.
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onCartRequested(event);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onCartValidated(CartValidationResponse event) {
      CartAction action = new CartAction(event, 1);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onCartValidated(event);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onError(Throwable event) {
      // Each Throwable method passes its own code: 4 here, 3 for onException and 5 for onFailure.
      // Reusing one code would leave two actions that cannot be told apart by it.
      ThrowableAction action = new ThrowableAction(4, event);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onError(event);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onException(Throwable event) {
      ThrowableAction action = new ThrowableAction(3, event);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onException(event);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onFailure(Throwable error) {
      ThrowableAction action = new ThrowableAction(5, error);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onFailure(error);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onItemAdded(BonusCheck item) {
      // Type 1 makes ItemAction replay onItemAdded; onItemRemoved below uses 0.
      ItemAction action = new ItemAction(item, 1);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onItemAdded(item);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onItemRemoved(BonusCheck item) {
      ItemAction action = new ItemAction(item, 0);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onItemRemoved(item);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onOnlineChanged(boolean event) {
      OnlineAction action = new OnlineAction(event, 0);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onOnlineChanged(event);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onOrderCharged(Order order, Long amount) {
      // The argument order is (order, 0, amount) because ActionEvent case 0 reads the Order from
      // first and the Long from second.
      ActionEvent action = new ActionEvent(order, 0, amount);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onOrderCharged(order, amount);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onOrderDelayed(Order order, long delay) {
      // The (Order, long) constructor sets type 0, which replays onOrderDelayed. The (long, List)
      // constructor would replay onItemsChanged instead.
      OrderDelayAction action = new OrderDelayAction(order, delay);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onOrderDelayed(order, delay);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onPaused() {
      // The NoArgAction codes are 8 paused, 9 retry, 10 refresh, 11 resumed, 12 started and 13
      // stopped, one per method.
      NoArgAction action = new NoArgAction(8);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onPaused();
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onRefresh() {
      NoArgAction action = new NoArgAction(10);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onRefresh();
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onRegionSelected(Region region) {
      RegionEvent action = new RegionEvent(region, 1);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onRegionSelected(region);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onResult(CheckoutResult event) {
      ResultAction action = new ResultAction(event, 0);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onResult(event);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onResumed() {
      NoArgAction action = new NoArgAction(11);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onResumed();
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onRetry() {
      NoArgAction action = new NoArgAction(9);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onRetry();
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onStarted() {
      NoArgAction action = new NoArgAction(12);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onStarted();
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onStopped() {
      NoArgAction action = new NoArgAction(13);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onStopped();
         }

         commands.afterApply(action);
      }

   }
}
