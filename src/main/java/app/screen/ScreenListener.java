/*
 * A listener with a single callback for when its screen appears.
 */
package app.screen;

import app.listener.BaseListener;

/** A view told when its screen is shown. */
public interface ScreenListener extends BaseListener {
    void onScreenShown();
}
