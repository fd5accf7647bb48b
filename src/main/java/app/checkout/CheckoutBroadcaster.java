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

/**
 * Sends each CheckoutListener call to every listener in the set b. Every method keeps one order:
 * build an action, pass it to commands.j, call each listener, then pass the same action to
 * commands.q.
 */
public final class CheckoutBroadcaster extends Y0.a implements CheckoutListener {
   @Override
   public final void onCartRequested(CartRequest event) {
      ModelEvent action = new ModelEvent(event, 1);
      A2.f_2 commands = this.a;
      // commands.j always gets the action, even when no listener is present.
      commands.j(action);
      Set listeners = this.b;
      // With a null or empty set, both the loop and commands.q are skipped.
      if (listeners != null && !listeners.isEmpty()) {
         // If a listener throws, later listeners are not called and commands.q is not reached for
         // this action.
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onCartRequested(event);
         }

         commands.q(action);
      }

   }

   @Override
   public final void onCartValidated(CartValidationResponse event) {
      CartAction action = new CartAction(event, 1);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onCartValidated(event);
         }

         commands.q(action);
      }

   }

   @Override
   public final void onError(Throwable event) {
      // Each Throwable method passes its own code: 4 here, 3 for onException and 5 for onFailure.
      // Reusing one code would leave two actions that cannot be told apart by it.
      ThrowableAction action = new ThrowableAction(4, event);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onError(event);
         }

         commands.q(action);
      }

   }

   @Override
   public final void onException(Throwable event) {
      ThrowableAction action = new ThrowableAction(3, event);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onException(event);
         }

         commands.q(action);
      }

   }

   @Override
   public final void onFailure(Throwable error) {
      ThrowableAction action = new ThrowableAction(5, error);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onFailure(error);
         }

         commands.q(action);
      }

   }

   @Override
   public final void onItemAdded(BonusCheck item) {
      // Type 1 makes ItemAction replay onItemAdded; onItemRemoved below uses 0.
      ItemAction action = new ItemAction(item, 1);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onItemAdded(item);
         }

         commands.q(action);
      }

   }

   @Override
   public final void onItemRemoved(BonusCheck item) {
      ItemAction action = new ItemAction(item, 0);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onItemRemoved(item);
         }

         commands.q(action);
      }

   }

   @Override
   public final void onOnlineChanged(boolean event) {
      OnlineAction action = new OnlineAction(event, 0);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onOnlineChanged(event);
         }

         commands.q(action);
      }

   }

   @Override
   public final void onOrderCharged(Order order, Long amount) {
      // The argument order is (order, 0, amount) because ActionEvent case 0 reads the Order from
      // first and the Long from second.
      ActionEvent action = new ActionEvent(order, 0, amount);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onOrderCharged(order, amount);
         }

         commands.q(action);
      }

   }

   @Override
   public final void onOrderDelayed(Order order, long delay) {
      // The (Order, long) constructor sets type 0, which replays onOrderDelayed. The (long, List)
      // constructor would replay onItemsChanged instead.
      OrderDelayAction action = new OrderDelayAction(order, delay);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onOrderDelayed(order, delay);
         }

         commands.q(action);
      }

   }

   @Override
   public final void onPaused() {
      // The NoArgAction codes are 8 paused, 9 retry, 10 refresh, 11 resumed, 12 started and 13
      // stopped, one per method.
      NoArgAction action = new NoArgAction(8);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onPaused();
         }

         commands.q(action);
      }

   }

   @Override
   public final void onRefresh() {
      NoArgAction action = new NoArgAction(10);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onRefresh();
         }

         commands.q(action);
      }

   }

   @Override
   public final void onRegionSelected(Region region) {
      RegionEvent action = new RegionEvent(region, 1);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onRegionSelected(region);
         }

         commands.q(action);
      }

   }

   @Override
   public final void onResult(CheckoutResult event) {
      ResultAction action = new ResultAction(event, 0);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onResult(event);
         }

         commands.q(action);
      }

   }

   @Override
   public final void onResumed() {
      NoArgAction action = new NoArgAction(11);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onResumed();
         }

         commands.q(action);
      }

   }

   @Override
   public final void onRetry() {
      NoArgAction action = new NoArgAction(9);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onRetry();
         }

         commands.q(action);
      }

   }

   @Override
   public final void onStarted() {
      NoArgAction action = new NoArgAction(12);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onStarted();
         }

         commands.q(action);
      }

   }

   @Override
   public final void onStopped() {
      NoArgAction action = new NoArgAction(13);
      A2.f_2 commands = this.a;
      commands.j(action);
      Set listeners = this.b;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onStopped();
         }

         commands.q(action);
      }

   }
}
