/*
 * Steps the people count in the order details held by AppSettings whenever the counter is
 * incremented or decremented, then hands the updated details to the checkout activity to display.
 */
package app.checkout;

import com.telvavik.deliveryguru.entity.OrderDetails;
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity;
import com.telvavik.deliveryguru.utils.AppSettings;

import counter.CounterListener;

public final class PeopleCountCallbacks implements CounterListener {
   public final CheckoutActivity activity;

   public PeopleCountCallbacks(CheckoutActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDecrement() {
      // The details are read, changed and written back before the activity is told, so the
      // activity gets the saved value. This method applies no lower bound to the count.
      OrderDetails orderDetails = AppSettings.INSTANCE.getOrderDetails();
      orderDetails.setPeopleCount(orderDetails.getPeopleCount() - 1);
      AppSettings.INSTANCE.setOrderDetails(orderDetails);
      this.activity.updatePeopleCount(orderDetails);
   }

   @Override
   public void onIncrement() {
      OrderDetails orderDetails = AppSettings.INSTANCE.getOrderDetails();
      orderDetails.setPeopleCount(orderDetails.getPeopleCount() + 1);
      AppSettings.INSTANCE.setOrderDetails(orderDetails);
      this.activity.updatePeopleCount(orderDetails);
   }

   /**
    * Reset leaves the stored people count and the activity untouched.
    */
   @Override
   public void onReset() {
   }
}
