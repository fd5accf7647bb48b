package app.editprofile;

import app.ui.base.BaseView;

import com.telvavik.deliveryguru.data.api.models.Profile;
import moxy.MvpView;

/**
 * CompositeProfileListener forwards every call declared here to all of its views.
 */
public interface ProfileListener
    extends MvpView, BaseView {

    void onRefreshStarted();

    void onCompleted();

    void onFailure(Throwable th);

    void onFinished();

    void onError(Throwable th);

    void onProfileReceived(Profile profile);
}
