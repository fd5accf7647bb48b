/*
 * Lets a presenter end a load by hiding the progress and closing any open dialog.
 */
package app.ui.base;

/** A view with a progress indicator and a dialog it can close. */
public interface ProgressView {
    void hideProgress();

    void dismissDialog();
}
