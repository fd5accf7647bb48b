/*
 * Builds the objects that activity screens need, taking app-wide services from the parent
 * AppComponent and tying activity-bound ones to the Activity passed in. Five controllers come from
 * DoubleCheck-wrapped providers, so each is created on its first get() and then reused for the
 * life of this component. Most other methods construct a fresh object on every call. Several
 * factories cast the activity to a narrower type (BaseActivity, AppCompatActivity, LifecycleOwner)
 * and throw ClassCastException when it is not one. The class implements every per-screen injector
 * interface so that each screen can be handed this single component.
 */
package app.inject

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.address.AddressActivityInjector
import app.auth.ApiService
import app.auth.AuthActivityInjector
import app.auth.AuthCodeActivityInjector
import app.cart.CartManager
import app.catalog.CatalogActivityInjector
import app.catalog.ProductActivityInjector
import app.checkout.CheckoutActivityInjector
import app.city.CityActivityInjector
import app.data.DataSource
import app.data.LocalRepository
import app.delivery.DeliveryActivityInjector
import app.favorites.FavoritesActivityInjector
import app.handlers.GeoRepository
import app.geo.LocationRepository
import app.history.HistoryActivityInjector
import app.host.ActivityHost
import app.host.ListPresenter
import app.language.LanguageActivityInjector
import app.location.RestaurantsActivityInjector
import app.map.MapActivityInjector
import app.map.MapPickerActivityInjector
import app.menu.MenuRepository
import app.navigation.NavigationActivityInjector
import app.navigation.Navigator
import app.news.NewsActivityInjector
import app.notifications.NotificationsActivityInjector
import app.onboarding.OnboardingActivityInjector
import app.orders.OrdersActivityInjector
import app.payment.PaymentActivityInjector
import app.points.PointsActivityInjector
import com.telvavik.deliveryguru.utils.PreferenceHolder
import app.ui.base.BaseActivity
import app.presenter.DebugOption
import app.profile.ProfileActivityInjector
import app.promo.PromoActivityInjector
import app.reviews.ReviewsActivityInjector
import app.search.SearchActivityInjector
import app.session.SessionHelper
import app.settings.SettingsActivityInjector
import app.splash.SplashActivityInjector
import app.store.Store
import app.support.SupportActivityInjector
import app.verification.VerificationActivityInjector
import C0.ActivityScopeProvider
import com.google.android.gms.internal.measurement.ContentBinding
import com.telvavik.deliveryguru.utils.AppSchedulers
import com.telvavik.deliveryguru.utils.LocaleManager
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

/**
 * Keeps its three constructor values as public fields. parent is the source of every app-wide
 * provider read below, and activity is the object that the activity-bound factories cast or wrap.
 */
class ActivityComponent(
    @JvmField val parent: AppComponent,
    @JvmField val navigationHost: NavigationHost,
    @JvmField val activity: Activity
) : AuthActivityInjector, AuthCodeActivityInjector, VerificationActivityInjector, PointsActivityInjector,
    AddressActivityInjector, NavigationActivityInjector, CatalogActivityInjector, ProductActivityInjector,
    CheckoutActivityInjector, OrdersActivityInjector, HistoryActivityInjector, ProfileActivityInjector,
    PromoActivityInjector, MapActivityInjector, MapPickerActivityInjector, SettingsActivityInjector,
    LanguageActivityInjector, SplashActivityInjector, OnboardingActivityInjector, CityActivityInjector,
    NewsActivityInjector, FavoritesActivityInjector, SupportActivityInjector, SearchActivityInjector,
    RestaurantsActivityInjector, PaymentActivityInjector, ReviewsActivityInjector, NotificationsActivityInjector,
    DeliveryActivityInjector, dagger.hilt.internal.GeneratedComponent,
    app.dispatch.CardsActivityInjector, app.about.AboutAppActivityInjector, app.about.FeedbackActivityInjector,
    app.actions.CartActivityInjector, app.addresssearch.AddressSearchActivityInjector,
    app.bonuspoints.BonusPointsHistoryActivityInjector, app.checkout.CheckoutSuccessActivityInjector,
    app.debugsettings.DebugSettingsActivityInjector, app.deliveryguru.ui.checkout.shipping.DeliveryAddressActivityInjector,
    app.dish.CartItemDetailActivityInjector, app.dish.ItemDetailActivityInjector, app.editprofile.EditProfileActivityInjector,
    app.events.EventsActivityInjector, app.menu.MenuActivityInjector, app.modifiers.EditModifiersActivityInjector,
    app.onlinepayment.OnlinePaymentActivityInjector, app.order.OrderActivityInjector,
    app.paymentmethod.PaymentMethodActivityInjector, app.restaurant.RestaurantActivityInjector,
    app.restaurants.RestaurantsActivityInjector, app.selectordertype.SelectOrderTypeActivityInjector,
    app.tags.TagsActivityInjector, app.webview.WebViewActivityInjector, app.fragment.FragmentComponent {

    // Always the same object as this.
    @JvmField
    val self: ActivityComponent = this

    // DoubleCheck.provider memoizes its value: the first get() builds it through
    // ActivityScopeProvider with index 0, and every later get() returns that same object. The
    // index selects what each of the five providers builds, and navigationController() reads this
    // one.
    @JvmField
    val lazyProvider0: javax.inject.Provider<Any> = DoubleCheck.provider(ActivityScopeProvider<Any>(this, 0, 9))

    // Index 1, cached the same way; it is read by permissionRequestController() and, through that
    // method, by permissionRequestControllerProvider.
    @JvmField
    val lazyProvider1: javax.inject.Provider<Any> = DoubleCheck.provider(ActivityScopeProvider<Any>(this, 1, 9))

    // Index 2, cached; it is read by activityResultController().
    @JvmField
    val lazyProvider2: javax.inject.Provider<Any> = DoubleCheck.provider(ActivityScopeProvider<Any>(this, 2, 9))

    // Index 3, cached; it is read by activityBlockingController().
    @JvmField
    val lazyProvider3: javax.inject.Provider<Any> = DoubleCheck.provider(ActivityScopeProvider<Any>(this, 3, 9))

    // Index 4 yields the dialogs controller. errorsControllerProvider casts it to
    // DialogsController, so a different type at this index fails on the first error-controller
    // get().
    @JvmField
    val lazyProvider4: javax.inject.Provider<Any> = DoubleCheck.provider(ActivityScopeProvider<Any>(this, 4, 9))

    // Precondition: the activity must be a BaseActivity, or the cast throws ClassCastException. A
    // new ActivityHost wrapper is made on every call.
    fun getHostActivity(): ActivityHost {
        val activity = this.activity
        val baseActivity = activity as BaseActivity
        return ActivityHost(baseActivity)
    }

    fun getAppCompatActivity(): AppCompatActivity {
        val activity = this.activity
        // Same precondition: the activity must also be an AppCompatActivity, or this cast throws.
        return activity as AppCompatActivity
    }

    // Builds a new ContentBinding from the application context and the app schedulers each time it
    // is called. locationControllerProvider, regionSelectPresenter and restaurantsPresenter all
    // call it, so each of them gets its own instance.
    fun getTaskClient(): ContentBinding {
        val parent = this.parent
        val context = parent.applicationContextModule.context
        // Throws NullPointerException if the module's context is null, before any ContentBinding
        // is built.
        Preconditions.checkNotNullFromProvides(context)
        // The provider is typed Any, so this cast throws if it yields something other than
        // AppSchedulers.
        val appSchedulers = parent.appSchedulersProvider.get() as AppSchedulers
        return ContentBinding(context, appSchedulers)
    }

    // Gathers seven dependencies from parent into a new DataSource per call. The session manager
    // and navigator come from AppComponent functions; the others come from providers.
    fun getDataSource(): DataSource {
        val parent = this.parent
        return DataSource(
            parent.apiServiceProvider.get() as ApiService,
            AppComponent.sessionManager(parent),
            parent.cartManagerProvider.get() as CartManager,
            parent.menuRepositoryProvider.get() as MenuRepository,
            parent.preferenceHolderProvider.get() as PreferenceHolder,
            parent.navigator(),
            parent.geoRepositoryProvider.get() as GeoRepository
        )
    }

    // Returns a new Store on each call, built on the parent's LocaleManager. getListPresenter and
    // getNavigator each call this, so they never share a Store.
    fun getStore(): Store {
        return Store(parent.localeManagerProvider.get() as LocaleManager)
    }

    // Passes the activity twice: once through getAppCompatActivity, which throws if the cast
    // fails, and once as the raw Activity inside A6.TargetHolder.
    fun getListPresenter(): ListPresenter {
        return ListPresenter(
            getAppCompatActivity(),
            A6.TargetHolder(15, activity),
            getStore(),
            parent.localeManagerProvider.get() as LocaleManager
        )
    }

    // Returns a new DebugOption on every call, built from the parent's AppSchedulers and
    // LocationRepository.
    fun getCartPresenter(): DebugOption {
        val parent = this.parent
        return DebugOption(
            parent.appSchedulersProvider.get() as AppSchedulers,
            parent.locationRepositoryProvider.get() as LocationRepository
        )
    }

    // Returns a new LocalRepository over the parent's ApiService, with the fixed second argument
    // 0.
    fun getLocalRepository(): LocalRepository {
        return LocalRepository(parent.apiServiceProvider.get() as ApiService, 0)
    }

    // Returns a fresh SessionHelper on each call. restaurantsPresenter gets its own one here, and
    // that helper's loadRestaurants() is the source for RestaurantsPresenter.subscribeToSession.
    fun getSessionHelper(): SessionHelper {
        val parent = this.parent
        return SessionHelper(
            parent.apiServiceProvider.get() as ApiService,
            parent.locationRepositoryProvider.get() as LocationRepository,
            parent.activityHelper()
        )
    }

    // Navigator receives the raw Activity, so unlike getHostActivity it makes no BaseActivity
    // cast. Its Store is a separate instance from the one getListPresenter uses.
    fun getNavigator(): Navigator {
        val store = getStore()
        val activity = this.activity
        return Navigator(activity, store)
    }

    // What the activity injector hands out (the activity-scoped ones from the lazy providers above)
    val appComponent: AppComponent get() = parent

    // Returns the same parent object as appComponent.
    val singletonComponent: AppComponent get() = parent

    // Returns this component itself; appComponent and singletonComponent are the ones that return
    // parent.
    val parentComponent: ActivityComponent get() = this

    // Each of these four accessors reads one cached provider, so repeated calls return the same
    // object. The cast throws ClassCastException if that index builds a different type.
    fun navigationController(): B5.CartItemClickListener = lazyProvider0.get() as B5.CartItemClickListener

    // Returns the same object on every call; permissionRequestControllerProvider hands out this
    // one too.
    fun permissionRequestController(): l6.PermissionRequestController = lazyProvider1.get() as l6.PermissionRequestController

    fun activityResultController(): l6.ActivityResultController = lazyProvider2.get() as l6.ActivityResultController

    fun activityBlockingController(): l6.ActivityBlockingController = lazyProvider3.get() as l6.ActivityBlockingController

    // This is the very provider object held in lazyProvider4, so it returns the same cached
    // dialogs controller that the errors controller uses. It must be declared after lazyProvider4,
    // because Kotlin runs initializers in order and an earlier position would copy null.
    @JvmField
    val dialogsControllerProvider: javax.inject.Provider<Any> = lazyProvider4

    /** The errors controller (shows failures in dialogs). */
    @JvmField
    val errorsControllerProvider: javax.inject.Provider<Any> = DoubleCheck.provider(javax.inject.Provider { l6.ErrorsController(activity, lazyProvider4.get() as app.ui.menu.DialogsController, g0.ErrorMapper(activity)) })

    /** The error mapper. */
    @JvmField
    val errorMapperProvider: javax.inject.Provider<Any> = javax.inject.Provider { g0.ErrorMapper(activity) }

    // Builds a new StartupRepository and CartRegionPresenter on each call. A single ApiService
    // read is shared by StartupRepository and OrderRepository.
    fun cartRegionPresenter(): app.lifecycle2.CartRegionPresenter {
        val api = parent.apiServiceProvider.get()
        val startup = app.startup.StartupRepository(api, parent.regionRepositoryProvider.get(),
            parent.feedbackRepositoryProvider.get(), parent.localeManagerProvider.get())
        return app.lifecycle2.CartRegionPresenter(startup, app.lifecycle2.OrderRepository(api), app.lifecycle2.Router())
    }

    // ViewModelFactory receives only parent, not this component or the activity.
    fun viewModelFactory(): androidx.lifecycle.ViewModelProvider.Factory = ViewModelFactory(parent)

    // The presenters of the account and order screens
    fun orderPresenter() = orderdetails.OrderPresenter(parent.apiServiceProvider.get())

    // Returns a new OrdersPresenter on each call, built on the ApiService alone.
    fun ordersPresenter() = orders.OrdersPresenter(parent.apiServiceProvider.get())
    /** The map screen's presenter (order type, delivery address, pickup restaurant, region). */
    fun regionSelectPresenter(): app.delivery.RegionSelectPresenter {
        // api and regions are each read once and reused, so BannerBinding, CartItemLayoutBinding
        // and the presenter all get the same instances.
        val api = parent.apiServiceProvider.get()
        val regions = parent.regionRepositoryProvider.get()
        // geo fills two constructor parameters, so the presenter receives the same GeoRepository
        // in both positions.
        val geo = parent.geoRepositoryProvider.get()
        // getTaskClient() gives each new presenter its own ContentBinding.
        return app.delivery.RegionSelectPresenter(parent.appSchedulersProvider.get(), geo, parent.cartManagerProvider.get(),
            regions, app.analytics.Analytics(), app.orders.BannerBinding(api, regions), parent.localeManagerProvider.get(), geo,
            app.cart.CartItemLayoutBinding(api, regions), getTaskClient())
    }

    /** The restaurants list's presenter. */
    fun restaurantsPresenter(): app.location.RestaurantsPresenter =
        app.location.RestaurantsPresenter(parent.appSchedulersProvider.get(), getSessionHelper(), getTaskClient())

    /** The restaurant card's (RestaurantView) objects: the location client, the permission requests, the route. */
    @JvmField
    val locationControllerProvider: javax.inject.Provider<ContentBinding> = javax.inject.Provider { getTaskClient() }

    // Wraps permissionRequestController(), so every get() returns the one object cached in
    // lazyProvider1.
    @JvmField
    val permissionRequestControllerProvider: javax.inject.Provider<l6.PermissionRequestController> = javax.inject.Provider { permissionRequestController() }

    // Returns a new RestaurantInteractor, which takes no dependencies, on each call.
    fun restaurantInteractor(): restaurant.RestaurantInteractor = restaurant.RestaurantInteractor()

    /** The restaurant screen's presenter, telling view. */
    fun restaurantScreenPresenter(view: restaurant.RestaurantDisplay): restaurant.RestaurantScreenPresenter =
        restaurant.RestaurantScreenPresenter(view, parent.apiServiceProvider.get(), parent.appSchedulersProvider.get())

    /** The part of the component that lives as long as the activity: its lifecycle. */
    fun retainedComponent(): Retained = Retained((activity as androidx.lifecycle.LifecycleOwner).lifecycle)

    // Holds only the Lifecycle. retainedComponent() requires the activity to be a LifecycleOwner
    // and makes a new Retained on each call.
    class Retained(@JvmField val lifecycle: androidx.lifecycle.Lifecycle)

    // These presenter factories each build a new, uncached presenter per call over the parent's
    // ApiService. The edit-profile and feedback presenters also receive the login or feedback
    // repository.
    fun profilePresenter() = profile.ProfilePresenter(parent.apiServiceProvider.get())

    fun editProfilePresenter() = app.editprofile.ProfilePresenter(parent.apiServiceProvider.get(), parent.loginRepositoryProvider.get())

    fun bonusPointsPresenter() = com.telvavik.deliveryguru.ui.bonuspoints.BonusPointsPresenter(parent.apiServiceProvider.get())

    fun eventsPresenter() = presentation.EventsPresenter(parent.apiServiceProvider.get())

    fun feedbackPresenter() = feedback.FeedbackPresenter(parent.apiServiceProvider.get(), parent.feedbackRepositoryProvider.get())

    // Constructs its own AppSchedulers instead of reading appSchedulersProvider. It reads
    // loginRepositoryProvider and apiServiceProvider more than once, feeding the session store,
    // auth repository and profile repository separately.
    fun authPresenter() = app.auth.form.AuthPresenter(com.telvavik.deliveryguru.utils.AppSchedulers(),
        app.session.SessionStore(parent.loginRepositoryProvider.get()),
        app.delivery.functions.AuthRepository(parent.apiServiceProvider.get(), parent.authApiProvider.get(), parent.loginRepositoryProvider.get()),
        parent.regionRepositoryProvider.get(), app.delivery.functions.ProfileRepository(parent.apiServiceProvider.get()))
}
