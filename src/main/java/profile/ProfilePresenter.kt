/*
 * Loads the profile and the region chosen in AppSettings, then shows them to the view together.
 * The profile is also stored in AppSettings for the rest of the app. The work runs on the io
 * scheduler, and results arrive on the main thread.
 */
package profile

import app.auth.ApiService
import app.profiles.events.ProfileEventListener
import app.ui.base.BasePresenter
import com.bumptech.glide.ServerCalls
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/** The profile screen: load() fetches the profile and the user's region, then shows both. */
class ProfilePresenter(@JvmField val api: ApiService) : BasePresenter<ProfileEventListener>() {

    fun load() {
        view.showLoading()
        // zip waits for both calls, so if either one fails the view only gets the error and
        // nothing is stored.
        disposables.add(Single.zip(ServerCalls.withApiErrors(api.getProfile()), ServerCalls.withApiErrors(api.fetchRegion(AppSettings.regionId))) { profile, region -> profile to region }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (profile, region) ->
                AppSettings.profile = profile
                view.onProfileLoaded(profile, region)
            }, { view.onError(it) }))
    }
}
