package app.auth

import com.telvavik.deliveryguru.data.api.models.StartupResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

/** The app's server API (paths relative to the base URL setting, R.string.api_base_url). */
interface ApiService {
    @GET("startup")
    fun getStartup(): Single<StartupResponse>
}
