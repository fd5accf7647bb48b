/*
 * A listener for when a view's content starts and finishes showing.
 */
package app.ui.base;

import app.listener.BaseListener;

/** A view told when its content starts and ends showing (SignalEvent kinds 10 and 11). */
public interface UiListener extends BaseListener {
    void onUiStarted();

    void onUiFinished();
}
