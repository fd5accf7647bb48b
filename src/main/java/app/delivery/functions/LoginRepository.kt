package app.delivery.functions

import android.text.TextUtils
import app.auth.ApiService
import app.auth.AuthApi
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.CheckoutSettings
import com.telvavik.deliveryguru.utils.LocaleManager
import com.telvavik.deliveryguru.utils.Signal
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable

class LoginRepository(
    resMgr: LocaleManager,
    private val authApiService: AuthApi,
    private val apiService: ApiService,
    private val savedAuth: A6.c_2?,
    private val profileRepository: CheckoutSettings
) {
    private val loginTitle: String
    private val loginMessage: String
    val authState: BehaviorSubject<Boolean>
    private val signalSubject: PublishSubject<Signal>
    fun hasSavedCredentials(): Boolean {
        // Both tokens must be present; logout sets them to empty strings, which counts as logged
        // out.
        return !TextUtils.isEmpty(AppSettings.authToken) && !TextUtils.isEmpty(
            AppSettings.refreshToken
        )
    }

    fun logout(): Observable<Signal> {
        AppSettings.authToken = ""
        AppSettings.refreshToken = ""
        AppSettings.profile = null
        authState.onNext(false)
        // The profile subject is replaced by a new instance rather than reused.
        profileRepository.profileSubject = BehaviorSubject.create()
        return Observable.just(Signal)
    }

    init {

        loginTitle = resMgr.getString(2131886214)
        loginMessage = resMgr.getString(2131886215)
        // The first login state comes from the tokens stored when the repository is created.
        authState = BehaviorSubject.createDefault(hasSavedCredentials())
        signalSubject = PublishSubject.create()
    }

    // account: whether a session is stored (both tokens), without an instance at hand
    companion object {
        @JvmStatic
        fun isLoggedIn(): Boolean = !TextUtils.isEmpty(AppSettings.authToken) && !TextUtils.isEmpty(AppSettings.refreshToken)
    }
    // menu: the drawer's profile row asks this
    fun isAuthorized(): Boolean = hasSavedCredentials()
}
