/*
 * Moxy finds this provider by its name; each call returns a new CompositeItemsListener, the view
 * state for the presenter's ItemsListener view.
 */
package detail;

import app.fragment.CompositeItemsListener;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the product pager presenter's view state (what Moxy's annotation processor would generate). */
public class ItemDetailPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new CompositeItemsListener();
    }
}
