/*
 * Declares the Retrofit endpoints of a phone-based authorization flow: create an authorization
 * request from an SmsRequest, confirm it by id and code, refresh a session and read the server's
 * unix time. Each call returns an RxJava Single, so the HTTP request runs only when the Single is
 * subscribed.
 */
package app.auth

import io.reactivex.rxjava3.core.Single
import com.telvavik.deliveryguru.data.api.models.auth.AuthRequestResponse
import com.telvavik.deliveryguru.data.api.models.auth.AuthTokenResponse
import com.telvavik.deliveryguru.data.api.models.auth.PhoneConfirmResponse
import com.telvavik.deliveryguru.data.api.models.auth.ServerTimeResponse
import com.telvavik.deliveryguru.data.api.models.auth.SmsRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AuthApi {

    @POST("authorization_requests/new")
    fun requestAuthorization(@Body smsRequest: SmsRequest): Single<AuthRequestResponse>

    /**
     * The refresh token and client credentials go in the query string; this request has no body.
     */
    @POST("session/refresh")
    fun refreshSession(@Query("refresh_token") refreshToken: String, @Query("client_id") clientId: String, @Query("client_secret") clientSecret: String): Single<AuthTokenResponse>

    /**
     * The {id} path segment is filled from id, while code, user name and client credentials are
     * sent as query parameters.
     */
    @POST("authorization_requests/{id}/confirm")
    fun confirmPhone(@Path("id") id: String, @Query("code") code: String, @Query("user_name") userName: String, @Query("client_id") clientId: String, @Query("client_secret") clientSecret: String): Single<PhoneConfirmResponse>

    @GET("authorization_requests/unixtime")
    fun getServerTime(): Single<ServerTimeResponse>

}
