/*
 * Lists the calls the payment method presenter and screen make on their view.
 * PaymentMethodViewState implements each of them as a recorded command.
 */
package app.deliveryguru.callbacks;

import com.telvavik.deliveryguru.data.api.models.Region;
import moxy.MvpView;

/** The payment method screen. */
public interface PaymentMethodView extends MvpView {
    void onRegionSelected(Region region);

    // The screen's own calls (showPaymentMethods: the methods of the region selected)
    void showPaymentMethods(Region region);

    void removeCardView(String bindingId);

    void showError();
}
