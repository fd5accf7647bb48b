/*
 * Fetches the profile through ServerCalls.withApiErrors and, on success only, stores it in
 * AppSettings and then emits it on profileSubject. A failed fetch changes neither.
 */
package app.delivery.functions

import app.auth.ApiService
import com.telvavik.deliveryguru.data.api.models.Profile
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.core.Observable

/** The signed-in user's profile: load() fetches it (GET profile), keeps it in the settings and tells its subject. */
class ProfileRepository(private val api: ApiService) {
    fun load(): Observable<Profile> = com.bumptech.glide.ServerCalls.withApiErrors(api.getProfile())
        .doOnSuccess {
            // Stored before the emit, so subscribers to profileSubject that read
            // AppSettings.profile already see the new value.
            AppSettings.profile = it
            AppSettings.profileSubject.onNext(it)
        }
        .toObservable()
}
