/*
 * Moxy finds this provider by its name, the presenter's name plus $$ViewStateProvider; each call
 * returns a new view state.
 */
package deliveryaddress;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the delivery address presenter's view state (what Moxy's annotation processor would generate). */
public class DeliveryAddressPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new DeliveryAddressViewState();
    }
}
