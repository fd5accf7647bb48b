/*
 * Hands Moxy a new AddressSearchViewState each time it asks, as the object through which the
 * presenter's view calls pass.
 */
package addresssearch;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the address search presenter's view state (what Moxy's annotation processor would generate). */
public class AddressSearchPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new AddressSearchViewState();
    }
}
