/*
 * Sends each checkout call to every listener in the inherited views set and records it with the
 * inherited viewCommands, so Moxy's view state can keep the call as a command for listeners that
 * attach later. Each method wraps its arguments in a ViewCommand subclass whose code selects the
 * matching CheckoutListener method on replay. ItemAction covers the two bonus calls, ActionEvent
 * and OrderDelayAction cover the order calls, NoArgAction covers the calls without arguments, and
 * other action classes cover the rest. The listener call and the recorded command always carry the
 * same argument objects.
 */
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
      // The action is built once and handed to both beforeApply and afterApply, so both calls see
      // the same object. Its code 1 only has meaning inside ModelEvent.
      ModelEvent action = new ModelEvent(event, 1);
      // viewCommands and views are inherited from MvpViewState and read into locals once per call,
      // the same way in every method.
      ViewCommands commands = this.viewCommands;
      // commands.beforeApply always gets the action, even when no listener is present.
      commands.beforeApply(action);
      // views is a Set, so listeners are called in whatever order it iterates; nothing here
      // depends on one listener running before another.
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
      // CartAction also gets code 1. Codes only have to differ between methods that build the same
      // action class, as the Throwable methods below do.
      CartAction action = new CartAction(event, 1);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            // A null validation response is neither checked nor replaced, so the listeners and the
            // CartAction receive it unchanged.
            listener.onCartValidated(event);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onError(Throwable event) {
      // onError, onException and onFailure all build ThrowableAction with the same Throwable
      // argument, so the codes 4, 3 and 5 are the only thing that tells their recorded commands
      // apart. Giving two of them one code would make those commands indistinguishable.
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
   public final void showPointsLimit(BonusCheck item) {
      // Type 1 makes ItemAction replay showPointsLimit; showPointsSwitch below uses 0.
      ItemAction action = new ItemAction(item, 1);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            // The BonusCheck given to listeners is the same object stored in the ItemAction, so if
            // it is changed after this call, a replay sees the changed state.
            listener.showPointsLimit(item);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void showPointsSwitch(BonusCheck item) {
      ItemAction action = new ItemAction(item, 0);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.showPointsSwitch(item);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void showLoading(boolean event) {
      // A new OnlineAction is built per call, so showLoading(true) followed by showLoading(false)
      // passes two distinct actions to beforeApply rather than updating one.
      OnlineAction action = new OnlineAction(event, 0);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.showLoading(event);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void showOnlinePayment(Order order, Long deliveryTime) {
      // The argument order is (order, 0, deliveryTime) because ActionEvent case 0 reads the Order from
      // first and the Long from second.
      ActionEvent action = new ActionEvent(order, 0, deliveryTime);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            // deliveryTime is boxed and never null-checked. Listeners get the same Long reference
            // that the ActionEvent stores and later casts back.
            listener.showOnlinePayment(order, deliveryTime);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void showOrderPlaced(Order order, long deliveryTime) {
      // The (Order, long) constructor sets type 0, which replays showOrderPlaced. The (long, List)
      // constructor would replay onItemsChanged instead.
      OrderDelayAction action = new OrderDelayAction(order, deliveryTime);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            // Unlike in showOnlinePayment, deliveryTime is a primitive long here, so it cannot be
            // null, and OrderDelayAction keeps it in its long amount field.
            listener.showOrderPlaced(order, deliveryTime);
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void showRegionClosed() {
      // The NoArgAction codes are 8 region closed, 9 privilege conflict, 10 cart cleared, 11 hide
      // progress, 12 show progress and 13 Google Pay unavailable, one per method.
      NoArgAction action = new NoArgAction(8);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.showRegionClosed();
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onCartCleared() {
      // onCartCleared carries no argument, so the NoArgAction code alone identifies this call in
      // the recorded command.
      NoArgAction action = new NoArgAction(10);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.onCartCleared();
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void onRegionSelected(Region region) {
      // The region is forwarded without a null check, so a null region reaches every listener and
      // is stored in the RegionEvent as is.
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
      // ResultAction is built with code 0, and the same CheckoutResult object goes both to the
      // listeners and into the action.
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
   public final void hideProgress() {
      // hideProgress (11) and showProgress (12) use different codes, so a hide followed by a show
      // yields two separate NoArgAction objects, each passed to beforeApply.
      NoArgAction action = new NoArgAction(11);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.hideProgress();
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void showPrivilegeConflict() {
      NoArgAction action = new NoArgAction(9);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.showPrivilegeConflict();
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void showProgress() {
      NoArgAction action = new NoArgAction(12);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.showProgress();
         }

         commands.afterApply(action);
      }

   }

   @Override
   public final void showGooglePayUnavailable() {
      NoArgAction action = new NoArgAction(13);
      ViewCommands commands = this.viewCommands;
      commands.beforeApply(action);
      Set listeners = this.views;
      if (listeners != null && !listeners.isEmpty()) {
         for (CheckoutListener listener : (Set<CheckoutListener>) listeners) {
            listener.showGooglePayUnavailable();
         }

         commands.afterApply(action);
      }

   }
}
