/*
 * Three callbacks with no arguments that a form view implements besides BaseListener's.
 */
package app.auth.form;

import app.listener.BaseListener;

/** A form view: started, submitted and finished. */
public interface FormListener extends BaseListener {
    void onFormStarted();

    void onFormSubmitted();

    void onFormFinished();
}
