/*
 * reasons is a raw List, so the compiler does not check its element type.
 */
package app.feedback;

import app.listener.BaseListener;

import java.util.List;

/** The feedback screen: its reasons and the steps of sending. */
public interface FeedbackView extends BaseListener {
    void onFeedbackStarted();

    void onFeedbackSent();

    void onFeedbackFinished();

    void showFeedback(List reasons);
}
