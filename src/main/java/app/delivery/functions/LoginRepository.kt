package app.delivery.functions

import android.text.TextUtils
import app.auth.ApiService
import app.auth.AuthApi
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.CheckoutSettings
import com.telvavik.deliveryguru.utils.LocaleManager
import com.telvavik.deliveryguru.utils.Signal

class LoginRepository(
    localeManager: LocaleManager,
    private val authApiService: AuthApi,
    private val apiService: ApiService,
    private val savedAuth: A6.TargetHolder?,
    private val profileRepository: CheckoutSettings
) {
    private val loginTitle: String
    private val loginMessage: String
    val authState: d7.b_2<Boolean>
    private val signalSubject: d7.d_2<Signal>
    fun hasSavedCredentials(): Boolean {
        // Both tokens must be present; logout sets them to empty strings, which counts as logged
        // out.
        return !TextUtils.isEmpty(AppSettings.authToken) && !TextUtils.isEmpty(
            AppSettings.refreshToken
        )
    }

    fun logout(): T6.C_2 {
        AppSettings.authToken = ""
        AppSettings.refreshToken = ""
        AppSettings.profile = null
        authState.f(false)
        // The profile subject is replaced by a new instance rather than reused.
        profileRepository.profileSubject = d7.b_2()
        return H6.e_2.i(Signal)
    }

    init {

        loginTitle = localeManager.getString(2131886214)
        loginMessage = localeManager.getString(2131886215)
        // The first login state comes from the tokens stored when the repository is created.
        authState = d7.b_2.p(hasSavedCredentials())
        signalSubject = d7.d_2()
    }

    // Whether a session is stored (both tokens), without an instance at hand
    companion object {
        @JvmStatic
        fun isLoggedIn(): Boolean = !TextUtils.isEmpty(AppSettings.authToken) && !TextUtils.isEmpty(AppSettings.refreshToken)
    }
    // The drawer's profile row asks this
    fun isAuthorized(): Boolean = hasSavedCredentials()
}
