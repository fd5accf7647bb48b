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

   void showPointsLimit(BonusCheck item);

   void showPointsSwitch(BonusCheck item);

   void showLoading(boolean loading);

   /**
    * deliveryTime is a boxed Long; ActionEvent case 0 casts it back from Object.
    */
   void showOnlinePayment(Order order, Long deliveryTime);

   void showOrderPlaced(Order order, long deliveryTime);

   void onCartCleared();

   void onRegionSelected(Region region);

   void onResult(CheckoutResult result);

   void hideProgress();

   void showPrivilegeConflict();

   void showProgress();
}
