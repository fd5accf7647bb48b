/*
 * Moxy calls this to build the tags presenter's view state; every call returns a new
 * StateDispatcher.
 */
package app.events2;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the tags presenter's view state (what Moxy's annotation processor would generate). */
public class TagsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new StateDispatcher();
    }
}
