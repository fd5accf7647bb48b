/*
 * Callback contract for profile load, save, logout and error outcomes, declared as a Moxy view so
 * that calls to it can be recorded and replayed.
 */
package app.editprofile;

import app.ui.base.BaseView;

import com.telvavik.deliveryguru.data.api.models.Profile;
import moxy.MvpView;

public interface ProfileListener
    extends MvpView, BaseView {

    void onProfileSaved();

    void onCompleted();

    void onFailure(Throwable error);

    void onLoggedOut();

    void onError(Throwable error);

    void onProfileReceived(Profile profile);
}
