package app.lifecycle2;

import W0.d_2;
import app.ui.UiListener;

/**
 * Start, stop and error callbacks that LifecycleDispatcher relays to its listeners.
 */
public interface LifecycleListener extends d_2, UiListener {

    void openStartScreen();

    void openMenu();

    void onError(Throwable error);

}
