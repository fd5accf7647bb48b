package app.requests.state;

import auth.AuthEvent;

import base.LoadingView;

/**
 * onStarted and onFinished are inherited, not declared here.
 */
public interface RequestStateListener extends W0.d_2, LoadingView {
   void onError(Throwable error);

   void onEvent(AuthEvent event);

   void onStopped();

   void onFailure(Throwable error);
}
