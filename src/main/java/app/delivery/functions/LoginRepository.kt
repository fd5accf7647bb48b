/*
 * Tracks whether a session is stored, meaning both the auth token and the refresh token in
 * AppSettings are non-empty, and publishes that through authState, which init seeds from the
 * stored tokens. logout clears the stored session, pushes false to authState and replaces the
 * profile subject.
 */
package app.delivery.functions

import android.text.TextUtils
import app.auth.ApiService
import app.auth.AuthApi
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.LocaleManager
import com.telvavik.deliveryguru.utils.Signal
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable
import com.telvavik.deliveryguru.R

class LoginRepository(
    localeManager: LocaleManager,
    private val authApiService: AuthApi,
    private val apiService: ApiService,
    private val savedAuth: A6.TargetHolder?,
    private val profileRepository: AppSettings
) {
    private val loginTitle: String
    private val loginMessage: String
    val authState: BehaviorSubject<Boolean>
    private val signalSubject: PublishSubject<Signal>
    /**
     * TextUtils.isEmpty counts null as empty, so a missing token also yields false.
     */
    fun hasSavedCredentials(): Boolean {
        return !TextUtils.isEmpty(AppSettings.authToken) && !TextUtils.isEmpty(
            AppSettings.refreshToken
        )
    }

    /**
     * The clearing runs when logout is called, not on subscription, and the returned Observable
     * only emits Signal once. A fresh BehaviorSubject holds no profile, so later subscribers get
     * no cached one.
     */
    fun logout(): Observable<Signal> {
        AppSettings.authToken = ""
        AppSettings.refreshToken = ""
        AppSettings.profile = null
        authState.onNext(false)
        profileRepository.profileSubject = BehaviorSubject.create()
        return Observable.just(Signal)
    }

    init {

        loginTitle = localeManager.getString(R.string.login_required_title)
        loginMessage = localeManager.getString(R.string.login_required_message)
        authState = BehaviorSubject.createDefault(hasSavedCredentials())
        signalSubject = PublishSubject.create()
    }

    // Whether a session is stored (both tokens), without an instance at hand
    companion object {
        @JvmStatic
        fun isLoggedIn(): Boolean = !TextUtils.isEmpty(AppSettings.authToken) && !TextUtils.isEmpty(AppSettings.refreshToken)
    }
    // The drawer's profile row asks this
    fun isAuthorized(): Boolean = hasSavedCredentials()
}
