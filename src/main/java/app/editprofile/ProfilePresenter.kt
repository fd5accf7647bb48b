/*
 * Every server call goes through the private run helper. It shows the loader, wraps the Single
 * with ServerCalls.withApiErrors, subscribes on the IO scheduler and delivers on the main thread.
 * It also keeps the subscription in disposables. The loader is hidden in doFinally, so onDone
 * follows success and failure alike.
 */
package app.editprofile

import app.auth.ApiService
import app.delivery.functions.LoginRepository
import app.ui.base.BasePresenter
import com.bumptech.glide.ServerCalls
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.data.api.models.ProfileUpdate
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The edit-profile screen: loads the profile, saves the edited one (onProfileSaved), signs out
 * (logout) or removes the account on the server and signs out (deleteProfile); both end with onLoggedOut.
 */
class ProfilePresenter(@JvmField val api: ApiService, @JvmField val loginRepository: LoginRepository) :
    BasePresenter<ProfileListener>() {

    private fun <T : Any> Single<T>.run(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        view.onLoadStarted()
        disposables.add(ServerCalls.withApiErrors(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.onDone() }
            .subscribe(onSuccess, onError))
    }

    fun loadProfile() = api.getProfile().run({ view.onProfileReceived(it) }, { view.onFailure(it) })

    /**
     * Name and e-mail are trimmed before sending. The birthday goes as LocalDate text in
     * year-month-day form and the gender as the enum constant's name; either goes as null when it
     * is absent.
     */
    fun save(profile: Profile) =
        api.updateProfile(ProfileUpdate(profile.name.trim(), profile.email.trim(), profile.birthday?.toString(), profile.gender?.name))
            .run({
                // The profile the server returns, not the edited one, is stored as the app's
                // profile before the view is told.
                AppSettings.profile = it
                view.onProfileSaved()
            }, { view.onError(it) })

    fun logout() {
        loginRepository.logout()
        view.onLoggedOut()
    }

    /**
     * The local sign-out runs only after the server has removed the account; on failure the user
     * stays signed in and sees the error.
     */
    fun deleteProfile(profile: Profile) = api.deleteProfile().run({ logout() }, { view.onError(it) })
}
