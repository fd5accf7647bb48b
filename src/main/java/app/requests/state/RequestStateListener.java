/*
 * Declares the request-state callbacks RequestStateBroadcaster relays: error, auth event, stop and
 * failure, alongside those from LoadingView.
 */
package app.requests.state;

import auth.AuthEvent;

import base.LoadingView;
import moxy.MvpView;

public interface RequestStateListener extends MvpView, LoadingView {
   void onError(Throwable error);

   void onEvent(AuthEvent event);

   void onStopped();

   void onFailure(Throwable error);
}
