/*
 * Wraps a no-argument call to one of several listener types in a single int kind. The call can
 * then be recorded and later replayed, with dispatch casting the listener to the interface that
 * owns that method.
 */
package app.delivery;

import app.auth.form.FormListener;
import app.broadcast.BaseEvent;
import app.events2.StateListener;
import app.feedback.FeedbackView;
import app.lifecycle2.LifecycleListener;
import app.listener.BaseListener;
import app.screen.ScreenListener;
import app.ui.base.UiListener;

public final class SignalEvent extends BaseEvent {
    public final int kind;

    public SignalEvent(int kind) {
        this.kind = kind;
    }

    // Replays the recorded call on the listener; kind selects which method.
    @Override
    public void dispatch(BaseListener listener) {
        // Each case casts to a different interface, so the listener must implement the one that
        // matches kind or a ClassCastException is thrown. Kinds 0 through 11 have cases; every
        // other value, such as 12 or any negative number, replays onScreenShown.
        switch (kind) {
            case 0: {
                ((DeliveryListener) listener).onComplete();
                break;
            }
            case 1: {
                ((LifecycleListener) listener).openStartScreen();
                break;
            }
            case 2: {
                ((LifecycleListener) listener).openMenu();
                break;
            }
            case 3: {
                ((StateListener) listener).resetTags();
                break;
            }
            case 4: {
                ((FeedbackView) listener).onFeedbackStarted();
                break;
            }
            case 5: {
                ((FeedbackView) listener).onFeedbackSent();
                break;
            }
            case 6: {
                ((FeedbackView) listener).onFeedbackFinished();
                break;
            }
            case 7: {
                ((FormListener) listener).onFormStarted();
                break;
            }
            case 8: {
                ((FormListener) listener).onFormSubmitted();
                break;
            }
            case 9: {
                ((FormListener) listener).onFormFinished();
                break;
            }
            case 10: {
                ((UiListener) listener).onUiStarted();
                break;
            }
            case 11: {
                ((UiListener) listener).onUiFinished();
                break;
            }
            default: {
                ((ScreenListener) listener).onScreenShown();
                break;
            }
        }
    }
}
