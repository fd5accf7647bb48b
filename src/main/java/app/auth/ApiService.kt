/*
 * Declares the server calls for Retrofit with RxJava 3, where each Single emits one answer or
 * fails. Calls typed Single<T> fail with HttpException on a non-2xx status, which
 * Throwable.toApiException turns into an ApiException. Calls typed Single<Response<T>> emit the
 * Response whatever its status, so their callers check it and use Response.toApiException.
 */
package app.auth

import com.telvavik.deliveryguru.data.api.models.ActiveOrder
import com.telvavik.deliveryguru.data.api.models.GeoZonesResponse
import com.telvavik.deliveryguru.data.api.models.PromoCode
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.RestaurantFromServer
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import com.telvavik.deliveryguru.data.api.models.StartupResponse
import com.telvavik.deliveryguru.data.api.models.auth.PhoneConfirmResponse
import com.telvavik.deliveryguru.data.api.models.auth.ServerTimeResponse
import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The app's server API (paths relative to the base URL setting, R.string.api_base_url). Where no region is
 * passed, the server takes the X-Region-ID header (ApiHeaderInterceptor).
 */
interface ApiService {
    @GET("startup")
    fun getStartup(): Single<StartupResponse>

    /**
     * Hits the same endpoint as regionResponse; this form fails on an error status, while
     * regionResponse hands the Response back for the caller to check.
     */
    @GET("regions/{id}")
    fun fetchRegion(@Path("id") regionId: Long): Single<Region>

    @GET("zones")
    fun geoZones(): Single<GeoZonesResponse>

    /** The address at a point; fails with OTHER_REGION (meta.otherRegion) when the point is in another region. */
    @GET("geocode/reverse")
    fun byLocation(@Query("lat") latitude: Double, @Query("lon") longitude: Double): Single<GeoCodeResponse>

    /**
     * pickupAvailable is a String, so it reaches the query exactly as the caller spells it;
     * restaurantRows hits the same URL and reads the rows into another model.
     */
    @GET("restaurants")
    fun restaurants(@Query("pickupAvailable") pickupAvailable: String, @Query("regionId") regionId: Long): Single<Response<List<RestaurantMarker>>>

    @GET("restaurants/{id}")
    fun restaurant(@Path("id") id: Long): Single<RestaurantFromServer>

    @GET("orders/active")
    fun getActiveOrders(): Single<List<ActiveOrder>>

    /** [amount] is ServiceLocator.formatAmount(cart total): {"amount": "123.45"}. */
    @GET("promo_codes/check")
    fun checkPromoCode(@Query("code") code: String, @QueryMap amount: Map<String, String>): Single<Response<PromoCode>>

    /** The server time the code request starts from (the same endpoint as AuthApi.getServerTime). */
    @GET("authorization_requests/unixtime")
    fun requestSource(): Single<ServerTimeResponse>

    /** Checks the sign-in code (the same endpoint as AuthApi.confirmPhone). */
    @POST("authorization_requests/{id}/confirm")
    fun confirmCode(@Path("id") id: String, @Query("code") code: String, @Query("user_name") userName: String,
                    @Query("client_id") clientId: String, @Query("client_secret") clientSecret: String): Single<PhoneConfirmResponse>

    // The catalogue, the banners and the tags of the region (X-Region-ID)
    @GET("menu")
    fun getMenu(@Query("regionId") regionId: Long): Single<com.telvavik.deliveryguru.entity.Menu>

    /**
     * Unlike getTags, this call puts the region in the query.
     */
    @GET("banners")
    fun getBanners(@Query("regionId") regionId: Long): Single<List<com.telvavik.deliveryguru.data.api.models.Banner>>

    /**
     * No region parameter is sent.
     */
    @GET("tags")
    fun getTags(): Single<List<app.events2.TagItem>>
    // Orders history and details, profile, points, events, feedback
    @GET("orders")
    fun getOrders(): Single<List<com.telvavik.deliveryguru.data.api.models.Order>>
    // The cart check, orders and their payment, saved cards, address search
    @POST("cart/validate")
    fun validateCart(@retrofit2.http.Body body: Map<String, @JvmSuppressWildcards Any?>): Single<com.telvavik.deliveryguru.data.api.models.CartValidationResponse>

    @POST("orders")
    fun createOrder(@retrofit2.http.Body body: Map<String, @JvmSuppressWildcards Any?>): Single<com.telvavik.deliveryguru.data.api.models.Order>

    /**
     * Reads the answer into the same Order model as the orders list and createOrder.
     */
    @GET("orders/{id}")
    fun getOrder(@Path("id") id: Long): Single<com.telvavik.deliveryguru.data.api.models.Order>

    /**
     * Cancelling answers with the order itself, read into the same Order model as getOrder.
     */
    @POST("orders/{id}/cancel")
    fun cancelOrder(@Path("id") id: Long): Single<com.telvavik.deliveryguru.data.api.models.Order>

    /** The order's items checked again against today's menu (as cart/validate). */
    @POST("orders/{id}/repeat")
    fun repeatOrder(@Path("id") id: Long): Single<com.telvavik.deliveryguru.data.api.models.OrderRepeatResponse>

    /** Hides a finished order from the history. */
    @retrofit2.http.DELETE("orders/{id}")
    fun deleteOrder(@Path("id") id: Long): Single<Map<String, Any>>

    @GET("profile")
    fun getProfile(): Single<com.telvavik.deliveryguru.data.api.models.Profile>

    /**
     * A PUT with a ProfileUpdate body; the answer is read into a full Profile, the same model
     * getProfile returns.
     */
    @retrofit2.http.PUT("profile")
    fun updateProfile(@retrofit2.http.Body profile: com.telvavik.deliveryguru.data.api.models.ProfileUpdate): Single<com.telvavik.deliveryguru.data.api.models.Profile>

    /** Removes the user's account and ends its sessions. */
    @retrofit2.http.DELETE("profile")
    fun deleteProfile(): Single<Map<String, Any>>

    /** Pages count from 1. */
    @GET("profile/points_history")
    fun pointsHistory(@Query("page") page: Int, @Query("limit") limit: Int): Single<com.telvavik.deliveryguru.data.api.models.PointsHistory>

    /** [type] news or promotions; pages count from 1. */
    @GET("events")
    fun events(@Query("type") type: String, @Query("page") page: Int, @Query("limit") limit: Int): Single<List<com.telvavik.deliveryguru.data.api.models.events.Event>>

    @GET("events/{id}")
    fun event(@Path("id") id: Long): Single<com.telvavik.deliveryguru.data.api.models.events.Event>

    /**
     * The answer is only read into a loose map, as the DELETE calls' answers are.
     */
    @POST("feedback")
    fun sendFeedback(@retrofit2.http.Body feedback: com.telvavik.deliveryguru.data.api.models.FeedbackRequest): Single<Map<String, Any>>
    /**
     * Sent as a POST although the method is named get, so it is a different request from the
     * payment_status GET below.
     */
    @POST("orders/{id}/payment")
    fun getCardPaymentInfo(@Path("id") id: Long): Single<com.telvavik.deliveryguru.data.api.models.CardPaymentInfoResponse>

    /**
     * Each subscription asks once, so repeated checks of the payment state need repeated
     * subscriptions.
     */
    @GET("orders/{id}/payment_status")
    fun getOrderStatus(@Path("id") id: Long): Single<com.telvavik.deliveryguru.data.api.models.PaymentStatusResponse>

    @GET("cards")
    fun getCards(): Single<com.telvavik.deliveryguru.data.api.models.CardsResponse>

    /**
     * Card and SBP binding ids are Strings, while order ids are Long.
     */
    @retrofit2.http.DELETE("cards/{id}")
    fun deleteCard(@Path("id") id: String): Single<Map<String, @JvmSuppressWildcards Any?>>

    /**
     * Retrofit URL-encodes the query text before sending it.
     */
    @GET("geocode/search")
    fun searchAddress(@Query("query") query: String, @Query("regionId") regionId: Long): Single<List<GeoCodeResponse>>

    /**
     * The body is a map of strings, sent as the caller builds it.
     */
    @POST("orders/{id}/google_pay")
    fun payWithGoogle(@Path("id") id: Long, @retrofit2.http.Body body: Map<String, String>): Single<com.telvavik.deliveryguru.data.api.models.payment.GooglePaymentResponse>

    /**
     * Returns the raw Response, so an error status such as 404 arrives as a value rather than as a
     * failed Single.
     */
    @GET("regions/{id}")
    fun regionResponse(@Path("id") regionId: Long): Single<Response<Region>>

    // The restaurants list's rows (the same answer, read as restaurants with their photos and hours)
    @GET("restaurants")
    fun restaurantRows(@Query("pickupAvailable") pickupAvailable: String, @Query("regionId") regionId: Long):
        Single<Response<List<com.telvavik.deliveryguru.data.api.models.Restaurant>>>

    // Deleting a saved SBP binding
    @retrofit2.http.DELETE("sbp_bindings/{id}")
    fun deleteSbpBinding(@Path("id") bindingId: String): Single<Map<String, @JvmSuppressWildcards Any?>>
}
