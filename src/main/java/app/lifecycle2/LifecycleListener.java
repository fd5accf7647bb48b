/*
 * View callbacks to open the start screen or menu, or to report an error.
 */
package app.lifecycle2;

import moxy.MvpView;
import app.ui.UiListener;

public interface LifecycleListener extends MvpView, UiListener {

    void openStartScreen();

    void openMenu();

    void onError(Throwable error);

}
