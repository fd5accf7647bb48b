/*
 * Gives Moxy a fresh SearchViewState for the search presenter; Moxy finds it by this class name.
 */
package app.search;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the search presenter's view state (what Moxy's annotation processor would generate). */
public class SearchPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new SearchViewState();
    }
}
