/*
 * Wraps the phone sign-in calls and the device identity the client sends; incoming SMS codes go
 * through onCodeReceived into a subject that smsCodes exposes.
 */
package app.delivery.functions

import android.os.Build
import app.auth.ApiService
import app.auth.AuthApi
import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import com.telvavik.deliveryguru.data.api.models.auth.PhoneConfirmResponse
import com.telvavik.deliveryguru.data.api.models.auth.SmsRequest
import com.telvavik.deliveryguru.utils.AppSettings
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Sign-in by phone: asks for a code (POST authorization_requests/new), keeps the session tokens the confirmed
 * code brings; smsCodes is the stream of codes read from incoming SMS. The device is the client (its id and name).
 */
class AuthRepository(@JvmField val api: ApiService, private val authApi: AuthApi, private val loginRepository: LoginRepository) {
    /**
     * A PublishSubject replays nothing, so only subscribers present when a code arrives receive
     * it.
     */
    private val codes = PublishSubject.create<String>()

    /** The codes read from incoming SMS. */
    val smsCodes: Observable<String> get() = codes

    val deviceId: String get() = AppSettings.orCreateUuid

    /**
     * Manufacturer and model joined by one space, read from Build on each access.
     */
    val deviceName: String get() = Build.MANUFACTURER + " " + Build.MODEL

    /**
     * Delegates to the login repository's check for saved credentials.
     */
    fun isAuthorized(): Boolean = loginRepository.hasSavedCredentials()

    fun requestCode(phone: String): Single<AuthRequestResponse> = com.bumptech.glide.ServerCalls.withApiErrors(authApi.requestAuthorization(SmsRequest(phone)))

    fun onCodeReceived(code: String) = codes.onNext(code)

    fun saveTokens(response: PhoneConfirmResponse) {
        // Both tokens are overwritten, the access token first.
        AppSettings.authToken = response.accessToken
        AppSettings.refreshToken = response.refreshToken
    }
}
