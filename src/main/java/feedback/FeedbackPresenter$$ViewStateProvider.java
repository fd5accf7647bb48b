/*
 * Gives Moxy a new FeedbackViewState for the feedback presenter on every call.
 */
package feedback;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Tells Moxy the feedback presenter's view state (what Moxy's annotation processor would generate). */
public class FeedbackPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<?> getViewState() {
        return new FeedbackViewState();
    }
}
