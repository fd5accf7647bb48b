/*
 * Builds the app-wide object graph by hand. A shared Moshi and Retrofit feed the two API clients,
 * and most repositories are lazy singletons that pull their dependencies from other providers on
 * the first get(). Because providers rather than instances are stored, nothing builds the network
 * stack until a caller asks for it. A few getters (checkoutRepository, authRepository,
 * coreServices, apiProvider) make a new object on every call, while the things they are built from
 * stay shared. An activity component is made per activity on top of this one.
 */
package app.inject

import app.auth.ApiHeaderInterceptor
import app.auth.ApiService
import app.auth.AuthApi
import app.cart.CartManager
import app.cart.SettingsRepository
import app.cart.UserRepository
import app.delivery.functions.DebugOption
import app.delivery.functions.LoginRepository
import app.delivery.functions.RegionRepository
import app.delivery.functions.SearchQueryRepository
import app.delivery.functions.TagsRepository
import app.handlers.GeoRepository
import app.menu.MenuRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.LocaleManager
import dagger.hilt.internal.GeneratedComponent
import entrypoint.AppEntryPoint
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** One instance per provider, created on first use. */
fun <T> singleton(create: () -> T): Provider<T> {
    // The delegate runs create at most once, on the first get(). Kotlin's lazy synchronizes by
    // default, so two threads making the first call at once still share one instance.
    val value by lazy(create)
    return Provider { value }
}

/** Overrides R.string.api_base_url (the tests and the start command point it at the server stand-in). */
const val API_BASE_URL_PROPERTY = "deliveryguru.api_base_url"

/** The application's component: creates the app-wide services and hands them out. */
class AppComponent(@JvmField val application: App) : AppEntryPoint, GeneratedComponent {

    /**
     * Created eagerly with the component; BaseApplication hands this same tracker to App before
     * App's onCreate runs.
     */
    @JvmField
    val appLifecycle = AppLifecycle()

    /**
     * One Moshi serves the whole app; KotlinJsonAdapterFactory lets it build adapters for Kotlin
     * classes by reflection.
     */
    private val moshi: Moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    fun moshi(): Moshi = moshi

    private val retrofit: Retrofit by lazy {
        // The base URL is read only once, when the first API client is created, so setting the
        // property after that has no effect. Every request passes through ApiHeaderInterceptor,
        // API methods can return Rx types, and bodies are parsed with the shared Moshi.
        Retrofit.Builder()
            .baseUrl(System.getProperty(API_BASE_URL_PROPERTY) ?: application.getString(R.string.api_base_url))
            .client(OkHttpClient.Builder().addInterceptor(ApiHeaderInterceptor()).build())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /**
     * Both API clients come from the one Retrofit, so they share a single OkHttpClient and its
     * interceptor.
     */
    @JvmField
    val authApiProvider: Provider<AuthApi> = singleton { retrofit.create(AuthApi::class.java) }

    @JvmField
    val apiServiceProvider: Provider<ApiService> = singleton { retrofit.create(ApiService::class.java) }

    @JvmField
    val localeManagerProvider: Provider<LocaleManager> = singleton { LocaleManager(application) }

    @JvmField
    val loginRepositoryProvider: Provider<LoginRepository> = singleton {
        // The first get() here also creates the locale manager and both API clients, which builds
        // Retrofit.
        LoginRepository(localeManagerProvider.get(), authApiProvider.get(), apiServiceProvider.get(), null, AppSettings)
    }

    fun loginRepository(): LoginRepository = loginRepositoryProvider.get()

    @JvmField
    val regionRepositoryProvider: Provider<RegionRepository> = singleton { RegionRepository() }

    /** The user's region (its id goes into every request). */
    fun getRegionComponent(): RegionRepository = regionRepositoryProvider.get()

    @JvmField
    val cartManagerProvider: Provider<CartManager> = singleton {
        // UserRepository and SettingsRepository are made here for this one CartManager and are not
        // reachable through any provider.
        CartManager(loginRepositoryProvider.get(), UserRepository(), SettingsRepository())
    }

    @JvmField
    val feedbackRepositoryProvider: Provider<DebugOption> = singleton { DebugOption() }

    /**
     * Each call makes a new ActivityComponent over this component. The activity is passed both
     * wrapped in a NavigationHost and directly.
     */
    fun newActivityComponent(activity: android.app.Activity) = ActivityComponent(this, NavigationHost(activity), activity)

    @JvmField
    val menuRepositoryProvider: Provider<app.menu.MenuRepository> = singleton {
        MenuRepository(apiServiceProvider.get(), regionRepositoryProvider.get())
    }

    @JvmField
    val schedulersProvider: Provider<com.telvavik.deliveryguru.utils.AppSchedulers> = singleton { com.telvavik.deliveryguru.utils.AppSchedulers() }
    // The cart's promo codes and server check, checkout's region load, the sign-in state
    @JvmField
    val promoCodeRepositoryProvider: Provider<app.delivery.functions.PromoCodeRepository> = singleton {
        // The cart manager goes in as a provider rather than an instance, so creating this
        // repository does not itself create the CartManager.
        app.delivery.functions.PromoCodeRepository(apiServiceProvider.get(), cartManagerProvider)
    }

    @JvmField
    val cartRepositoryProvider: Provider<app.handlers.CartRepository> = singleton {
        app.handlers.CartRepository(apiServiceProvider.get(), cartManagerProvider.get()) {
            // Each call of the lambda reads promoCodes afresh and maps them to their code strings,
            // so it sees the codes of that moment rather than a copy taken at creation.
            promoCodeRepositoryProvider.get().promoCodes.map { it.code }
        }
    }

    /**
     * Unlike the provider-backed getters, this returns a new instance on every call; only the API
     * client is shared.
     */
    fun checkoutRepository() = app.di.CheckoutRepository(apiServiceProvider.get())

    fun authRepository() = app.di.AuthRepository(loginRepository())

    fun coreServices(): CoreServices = CoreServices(apiServiceProvider.get(), regionRepositoryProvider.get())

    /**
     * This is an alias, not a second singleton, and it is read eagerly, so schedulersProvider must
     * stay declared above it.
     */
    @JvmField
    val appSchedulersProvider: Provider<com.telvavik.deliveryguru.utils.AppSchedulers> = schedulersProvider

    @JvmField
    val geoRepositoryProvider: Provider<app.handlers.GeoRepository> = singleton { app.handlers.GeoRepository(apiServiceProvider.get()) }

    // What the activity component's getters take from the app's
    @JvmField
    val applicationContextModule = ApplicationContextModule(application)

    /**
     * Every get() returns the AppSettings object itself, which is already a single instance, so no
     * lazy creation is needed.
     */
    @JvmField
    val preferenceHolderProvider: Provider<com.telvavik.deliveryguru.utils.PreferenceHolder> = Provider { AppSettings }

    /**
     * Built with the application rather than an activity, so the singleton never holds a screen.
     */
    @JvmField
    val locationRepositoryProvider: Provider<app.geo.LocationRepository> = singleton { app.geo.LocationRepository(application) }

    /** The app's navigation and activity helper: the tracker of the activity in front. */
    fun navigator(): AppLifecycle = appLifecycle

    /**
     * navigator() and activityHelper() hand out the very same tracker as appLifecycle.
     */
    fun activityHelper(): AppLifecycle = appLifecycle

    /**
     * Gives callers that hold only the component a static route to the same LoginRepository
     * singleton.
     */
    companion object {
        /** The session: the login repository. */
        @JvmStatic
        fun sessionManager(component: AppComponent): LoginRepository = component.loginRepository()
    }

    @JvmField
    val tagsRepositoryProvider: Provider<app.delivery.functions.TagsRepository> = singleton {
        // Gets the menu repository's provider, so creating TagsRepository does not create
        // MenuRepository.
        TagsRepository(menuRepositoryProvider)
    }

    @JvmField
    val searchQueryRepositoryProvider: Provider<app.delivery.functions.SearchQueryRepository> = singleton {
        // This fetches the instance itself, so making SearchQueryRepository also makes
        // MenuRepository and the API client.
        SearchQueryRepository(menuRepositoryProvider.get())
    }

    // The API clients the error handler renews the session with
    fun apiProvider(): app.refresh.ApiProvider = app.refresh.ApiProvider(authApiProvider.get())

    // Google Pay for the payment method screen
    @JvmField
    val paymentServiceProvider: Provider<app.payment.PaymentService> = singleton { app.payment.PaymentService() }
}
