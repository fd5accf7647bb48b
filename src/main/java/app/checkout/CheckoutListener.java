package app.checkout;

import com.telvavik.deliveryguru.data.api.models.CartValidationResponse;
import com.telvavik.deliveryguru.data.api.models.Order;
import com.telvavik.deliveryguru.data.api.models.Region;

import bonus.BonusCheck;

import app.cart.CartRequest;
import model.CheckoutResult;

import base.BaseView;
import moxy.MvpView;

/**
 * Checkout callbacks that CheckoutBroadcaster forwards to each listener. It is also an MvpView, so
 * ItemAction, ActionEvent and OrderDelayAction cast to it on replay.
 */
public interface CheckoutListener extends MvpView, BaseView {
   void onCartRequested(CartRequest request);

   void onCartValidated(CartValidationResponse response);

   void onError(Throwable error);

   void onException(Throwable error);

   void onFailure(Throwable error);

   void onItemAdded(BonusCheck item);

   void onItemRemoved(BonusCheck item);

   void onOnlineChanged(boolean online);

   /**
    * amount is a boxed Long; ActionEvent case 0 casts it back from Object.
    */
   void onOrderCharged(Order order, Long amount);

   void onOrderDelayed(Order order, long delay);

   void onRefresh();

   void onRegionSelected(Region region);

   void onResult(CheckoutResult result);

   void onResumed();

   void onRetry();

   void onStarted();
}
