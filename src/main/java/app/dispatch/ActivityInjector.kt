/*
 * Fills the dependency fields of one activity at the moment androidx reports its Context as
 * available, with the activity and the branch fixed at construction by target and caseId. The
 * chosen branch casts target to its concrete screen type, checks and sets its injected flag, asks
 * the activity for its generated component, and copies values from that component and from its
 * appComponent into the activity. Every branch except 7 and 19 writes the same eight base fields;
 * some also set viewModelFactory and loginRepository, a presenter attached to the activity, a
 * launcher, or a router or validator built from the component's host activity. The injected flag
 * on the activity is the only state carried between calls, so a repeated callback for the same
 * instance changes nothing in the injecting branches. A caseId that doesn't match the target's
 * real type fails with ClassCastException at the first cast.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import app.actions.BaseActivity as ComponentBaseActivity
import app.ui.base.BaseActivity
import app.ui.base.BaseControllerActivity
import com.google.android.gms.internal.measurement.CompositeBinding
import com.telvavik.deliveryguru.ui.about.AboutAppActivity
import com.telvavik.deliveryguru.ui.about.FeedbackActivity
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.bonuspoints.BonusPointsHistoryActivity
import com.telvavik.deliveryguru.ui.cards.CardsActivity
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.checkout.CheckoutActivity
import com.telvavik.deliveryguru.ui.checkout.CheckoutSuccessActivity
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodRouter
import com.telvavik.deliveryguru.ui.checkout.shipping.DeliveryAddressActivity
import com.telvavik.deliveryguru.ui.checkout.shipping.search_address.AddressSearchActivity
import com.telvavik.deliveryguru.ui.debugsettings.DebugSettingsActivity
import com.telvavik.deliveryguru.ui.dish.CartItemDetailActivity
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity
import com.telvavik.deliveryguru.ui.events.EventsActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.modifiers.EditModifiersActivity
import com.telvavik.deliveryguru.ui.onlinepayment.OnlinePaymentActivity
import com.telvavik.deliveryguru.ui.order.OrderActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import com.telvavik.deliveryguru.ui.profile.ProfileActivity
import com.telvavik.deliveryguru.ui.restaurant.RestaurantActivity
import com.telvavik.deliveryguru.ui.restaurants.RestaurantsActivity
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import com.telvavik.deliveryguru.ui.tags.TagsActivity
import com.telvavik.deliveryguru.ui.webview.WebViewActivity
import app.inject.ActivityComponent
import app.inject.AppComponent

// Context-available callback shared by the app's activities: caseId selects the activity whose
// fields are injected once; case 19 sets up the AppCompat delegate instead.
class ActivityInjector(
    target: BaseActivity,
    val caseId: Int,
) : OnContextAvailableListener {
    /**
     * The constructor accepts an app.ui.base.BaseActivity but keeps it as AppCompatActivity, which
     * compiles only because that type is an AppCompatActivity subtype; case 19 uses it as is, and
     * every other branch casts it back down to the concrete activity it expects.
     */
    val target: AppCompatActivity = target

    /**
     * androidx dispatches this from ComponentActivity.onCreate, so whatever a branch writes here
     * is in place by the time super.onCreate returns to the activity's own onCreate; the method
     * returns nothing and works only by writing into target.
     */
    override fun onContextAvailable(context: Context) {
        // Each number from 0 to 27 has its own branch; any other value, negative or above 27,
        // reaches the else branch and is handled as BonusPointsHistoryActivity, so caseId 28 on a
        // CartActivity target throws ClassCastException at that branch's cast.
        when (caseId) {
            // Case 0, CardsActivity. The as-cast throws ClassCastException if the target is
            // another activity, so the caseId given at construction has to match the activity that
            // registered this listener.
            0 -> {
                val activity = target as CardsActivity
                // The flag is read and set before anything is fetched, so a second callback for
                // the same instance skips the whole block; because it is set first, an activity
                // whose injection throws partway is not injected again on a later callback.
                if (!activity.injected) {
                    activity.injected = true
                    // generatedComponent() is cast first to this screen's injector type and then
                    // to ActivityComponent; either cast throws if the activity returns a component
                    // of another type, and that happens before any field is written.
                    val component = (activity.generatedComponent() as CardsActivityInjector) as ActivityComponent
                    // These first four fields come from accessor methods on the activity-level
                    // component itself; the next four are fetched through provider get() calls.
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    // Provider results are cast to the declared field types, so a provider bound
                    // to an unrelated type fails here with ClassCastException rather than when the
                    // field is first used.
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    // cartManager is the one common field taken from appComponent, the
                    // application-level component reached through the activity component, rather
                    // than from the activity component's own providers.
                    activity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                }
            }
            // Case 1, CartActivity. The target is first cast to the alias ComponentBaseActivity,
            // the type through which injected and generatedComponent are read in this branch, so
            // the activity must be that type and also a CartActivity for the branch to pass.
            1 -> {
                val activity = target as ComponentBaseActivity
                if (!activity.injected) {
                    activity.injected = true
                    val injector = activity.generatedComponent() as app.actions.CartActivityInjector
                    // Same object as activity, retyped: the cast checks it is a CartActivity, and
                    // storing it in a BaseControllerActivity variable means the eight fields below
                    // are written through that base type. Cases 13, 14, 15 and 21 use the same
                    // two-cast shape.
                    val controllerActivity: BaseControllerActivity = activity as CartActivity
                    // The injector's own type matters only for the cast on the line above; from
                    // here on it is used solely as ActivityComponent.
                    val component = injector as ActivityComponent
                    controllerActivity.navigationController = component.navigationController()
                    controllerActivity.permissionRequestController = component.permissionRequestController()
                    controllerActivity.activityResultController = component.activityResultController()
                    controllerActivity.activityBlockingController = component.activityBlockingController()
                    controllerActivity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    controllerActivity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    controllerActivity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    controllerActivity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                }
            }
            // Case 2, CheckoutActivity: the eight common fields only, in the same sequence as case
            // 0.
            2 -> {
                val activity = target as CheckoutActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.checkout.CheckoutActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    activity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                }
            }
            // Case 3, CheckoutSuccessActivity: the eight common fields only.
            3 -> {
                val activity = target as CheckoutSuccessActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.checkout.CheckoutSuccessActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    activity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                }
            }
            // Case 4, PaymentMethodActivity: the eight common fields, then googlePaymentRouter,
            // which is put together here from three inputs rather than taken whole from the
            // component.
            4 -> {
                val activity = target as PaymentMethodActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.paymentmethod.PaymentMethodActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    // appComponent is kept in a local because it supplies both cartManager here
                    // and paymentService further down.
                    val appComponent: AppComponent = component.appComponent
                    activity.cartManager = appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    // The router is given the component's own activity reference, not target, and
                    // needs it as app.ui.base.BaseActivity; if that reference is some other
                    // Activity, the next cast throws after the common fields are written and the
                    // flag is set.
                    val hostActivity: Activity = component.activity
                    val baseActivity = hostActivity as BaseActivity
                    // This is a separate get() call from the one that filled activity.errorsController.
                    // Whether the router and the activity share one CardsView depends on how that
                    // provider is scoped.
                    val errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    // paymentService is app-level, coming from the same appComponent that supplied
                    // cartManager.
                    val paymentService = appComponent.paymentServiceProvider.get() as app.payment.PaymentService
                    // The router is the last field set, so a failure while fetching any of its
                    // three inputs leaves googlePaymentRouter unset while the common fields are
                    // already filled.
                    activity.googlePaymentRouter = PaymentMethodRouter(baseActivity, errorsController, paymentService)
                }
            }
            // Case 5, DeliveryAddressActivity: the eight common fields only.
            5 -> {
                val activity = target as DeliveryAddressActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.deliveryguru.ui.checkout.shipping.DeliveryAddressActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    activity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                }
            }
            // Case 6, AddressSearchActivity: the eight common fields only.
            6 -> {
                val activity = target as AddressSearchActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.addresssearch.AddressSearchActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    activity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                }
            }
            // Case 7, DebugSettingsActivity. The injected guard still applies, so localeManager is
            // fetched at most once per activity instance.
            7 -> {
                val activity = target as DebugSettingsActivity
                if (!activity.injected) {
                    activity.injected = true
                    // DebugSettingsActivity receives only localeManager from the app-level
                    // component. None of the common fields (navigationController and so on) are
                    // set for it.
                    activity.localeManager = ((activity.generatedComponent() as app.debugsettings.DebugSettingsActivityInjector) as ActivityComponent).appComponent.localeManagerProvider.get() as com.telvavik.deliveryguru.utils.LocaleManager
                }
            }
            // Case 8, CartItemDetailActivity: the eight common fields only.
            8 -> {
                val activity = target as CartItemDetailActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.dish.CartItemDetailActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    activity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                }
            }
            // Case 9, ItemDetailActivity: the eight common fields only.
            9 -> {
                val activity = target as ItemDetailActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.dish.ItemDetailActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    activity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                }
            }
            // Case 10, EditProfileActivity: the eight common fields, then viewModelFactory and
            // loginRepository, then a presenter. The same two extra fields also appear in cases
            // 11, 12, 16, 17, 18, 20, 24 and 25.
            10 -> {
                val activity = target as EditProfileActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.editprofile.EditProfileActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    // A local appComponent serves both cartManager and loginRepository below.
                    val appComponent: AppComponent = component.appComponent
                    activity.cartManager = appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    // viewModelFactory comes from an accessor on the activity-level component,
                    // while loginRepository comes from an app-level provider.
                    activity.viewModelFactory = component.viewModelFactory()
                    // loginRepository is the last plain field before the presenter, so every field
                    // this branch fills is already in place when attachView receives the activity.
                    activity.loginRepository = appComponent.loginRepositoryProvider.get() as app.delivery.functions.LoginRepository
                    // The screen's presenter, attached to the screen
                    activity.presenter = component.editProfilePresenter().also { it.attachView(activity) }
                }
            }
            // Case 11, EventsActivity: same shape as case 10, with the presenter taken from
            // eventsPresenter().
            11 -> {
                val activity = target as EventsActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.events.EventsActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    val appComponent: AppComponent = component.appComponent
                    activity.cartManager = appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    activity.viewModelFactory = component.viewModelFactory()
                    activity.loginRepository = appComponent.loginRepositoryProvider.get() as app.delivery.functions.LoginRepository
                    // The screen's presenter, attached to the screen
                    activity.presenter = component.eventsPresenter().also { it.attachView(activity) }
                }
            }
            // Case 12, MenuActivity: the ten fields of case 10 but no presenter; instead
            // shippingMethodValidator is built here.
            12 -> {
                val activity = target as MenuActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.menu.MenuActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    val appComponent: AppComponent = component.appComponent
                    activity.cartManager = appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    activity.viewModelFactory = component.viewModelFactory()
                    activity.loginRepository = appComponent.loginRepositoryProvider.get() as app.delivery.functions.LoginRepository
                    // dialogsController is fetched again from its provider instead of reusing
                    // activity.dialogsController, and the validator receives this second result.
                    val dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    // The validator takes the component's activity reference typed only as
                    // Activity, so unlike case 4 no further cast is needed.
                    val hostActivity: Activity = component.activity
                    activity.shippingMethodValidator = CompositeBinding(hostActivity, dialogsController)
                }
            }
            // Case 13, EditModifiersActivity: the two-cast shape of case 1, with the eight common
            // fields.
            13 -> {
                val activity = target as ComponentBaseActivity
                if (!activity.injected) {
                    activity.injected = true
                    val injector = activity.generatedComponent() as app.modifiers.EditModifiersActivityInjector
                    val controllerActivity: BaseControllerActivity = activity as EditModifiersActivity
                    val component = injector as ActivityComponent
                    controllerActivity.navigationController = component.navigationController()
                    controllerActivity.permissionRequestController = component.permissionRequestController()
                    controllerActivity.activityResultController = component.activityResultController()
                    controllerActivity.activityBlockingController = component.activityBlockingController()
                    controllerActivity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    controllerActivity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    controllerActivity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    controllerActivity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                }
            }
            // Case 14, OnlinePaymentActivity: the two-cast shape of case 1, with the eight common
            // fields.
            14 -> {
                val activity = target as ComponentBaseActivity
                if (!activity.injected) {
                    activity.injected = true
                    val injector = activity.generatedComponent() as app.onlinepayment.OnlinePaymentActivityInjector
                    val controllerActivity: BaseControllerActivity = activity as OnlinePaymentActivity
                    val component = injector as ActivityComponent
                    controllerActivity.navigationController = component.navigationController()
                    controllerActivity.permissionRequestController = component.permissionRequestController()
                    controllerActivity.activityResultController = component.activityResultController()
                    controllerActivity.activityBlockingController = component.activityBlockingController()
                    controllerActivity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    controllerActivity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    controllerActivity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    controllerActivity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                }
            }
            // Case 15, OrderActivity: the two-cast shape of case 1, plus a presenter from
            // orderPresenter().
            15 -> {
                val activity = target as ComponentBaseActivity
                if (!activity.injected) {
                    activity.injected = true
                    val injector = activity.generatedComponent() as app.order.OrderActivityInjector
                    val controllerActivity: BaseControllerActivity = activity as OrderActivity
                    val component = injector as ActivityComponent
                    controllerActivity.navigationController = component.navigationController()
                    controllerActivity.permissionRequestController = component.permissionRequestController()
                    controllerActivity.activityResultController = component.activityResultController()
                    controllerActivity.activityBlockingController = component.activityBlockingController()
                    controllerActivity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    controllerActivity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    controllerActivity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    // activity still has the static type ComponentBaseActivity here, so the
                    // presenter assignment casts it to OrderActivity once more to reach presenter;
                    // attachView then receives that same object, after all eight fields are set.
                    controllerActivity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    // The screen's presenter, attached to the screen
                    (activity as OrderActivity).presenter = component.orderPresenter().also { it.attachView(activity) }
                }
            }
            // Case 16, OrdersActivity: same shape as case 10, with the presenter from
            // ordersPresenter().
            16 -> {
                val activity = target as OrdersActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.orders.OrdersActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    val appComponent: AppComponent = component.appComponent
                    activity.cartManager = appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    activity.viewModelFactory = component.viewModelFactory()
                    activity.loginRepository = appComponent.loginRepositoryProvider.get() as app.delivery.functions.LoginRepository
                    // The screen's presenter, attached to the screen
                    activity.presenter = component.ordersPresenter().also { it.attachView(activity) }
                }
            }
            // Case 17, ProfileActivity: same shape as case 10, with the presenter from
            // profilePresenter().
            17 -> {
                val activity = target as ProfileActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.profile.ProfileActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    val appComponent: AppComponent = component.appComponent
                    activity.cartManager = appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    activity.viewModelFactory = component.viewModelFactory()
                    activity.loginRepository = appComponent.loginRepositoryProvider.get() as app.delivery.functions.LoginRepository
                    // The screen's presenter, attached to the screen
                    activity.presenter = component.profilePresenter().also { it.attachView(activity) }
                }
            }
            // Case 18, RestaurantActivity: the eight common fields plus viewModelFactory and
            // loginRepository, with no presenter.
            18 -> {
                val activity = target as RestaurantActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.restaurant.RestaurantActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    val appComponent: AppComponent = component.appComponent
                    activity.cartManager = appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    activity.viewModelFactory = component.viewModelFactory()
                    activity.loginRepository = appComponent.loginRepositoryProvider.get() as app.delivery.functions.LoginRepository
                }
            }
            // Case 19 does no injection: no cast, no injected flag and no generated component, so
            // it accepts any target and repeats its work on every callback. It is the only branch
            // that reads the activity's saved state.
            19 -> {
                val activity: AppCompatActivity = target
                // delegate is the activity's AppCompatDelegate, and the two calls on it run in a
                // fixed order.
                val delegate = activity.delegate
                // installViewFactory runs before the delegate's onCreate, the order AppCompat
                // expects, so its view factory is registered before any layout is inflated.
                delegate.installViewFactory()
                // consumeRestoredStateForKey hands back the bundle saved under this key at most
                // once and then drops it. A later call, or any other consumer of the same key,
                // gets null.
                // This runs with the restored state for the key, consumed here.
                delegate.onCreate(activity.savedStateRegistry.consumeRestoredStateForKey("androidx:appcompat"))
            }
            // Case 20, RestaurantsActivity: the eight common fields plus viewModelFactory and
            // loginRepository, with no presenter.
            20 -> {
                val activity = target as RestaurantsActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.restaurants.RestaurantsActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    val appComponent: AppComponent = component.appComponent
                    activity.cartManager = appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    activity.viewModelFactory = component.viewModelFactory()
                    activity.loginRepository = appComponent.loginRepositoryProvider.get() as app.delivery.functions.LoginRepository
                }
            }
            // Case 21, SelectOrderTypeActivity: the two-cast shape of case 1, with the eight
            // common fields.
            21 -> {
                val activity = target as ComponentBaseActivity
                if (!activity.injected) {
                    activity.injected = true
                    val injector = activity.generatedComponent() as app.selectordertype.SelectOrderTypeActivityInjector
                    val controllerActivity: BaseControllerActivity = activity as SelectOrderTypeActivity
                    val component = injector as ActivityComponent
                    controllerActivity.navigationController = component.navigationController()
                    controllerActivity.permissionRequestController = component.permissionRequestController()
                    controllerActivity.activityResultController = component.activityResultController()
                    controllerActivity.activityBlockingController = component.activityBlockingController()
                    controllerActivity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    controllerActivity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    controllerActivity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    controllerActivity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                }
            }
            // Case 22, SplashActivity: the eight common fields, then an activityLauncher and a
            // presenter.
            22 -> {
                val activity = target as SplashActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.splash.SplashActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    activity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    // The launcher is built from the component's activity reference together with
                    // the constant 15, the same pair used again in case 24.
                    val hostActivity: Activity = component.activity
                    activity.activityLauncher = app.launcher.ActivityLauncher(15, hostActivity)
                    // cartRegionPresenter() is assigned with no attachView call, unlike the
                    // presenters of cases 10, 11, 15, 16, 17, 26, 27 and the else branch.
                    activity.presenter = component.cartRegionPresenter()
                }
            }
            // Case 23, TagsActivity: the eight common fields only.
            23 -> {
                val activity = target as TagsActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.tags.TagsActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    activity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                }
            }
            // Case 24, WebViewActivity: the ten fields of case 10, then an activityLauncher built
            // as in case 22, with no presenter.
            24 -> {
                val activity = target as WebViewActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.webview.WebViewActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    val appComponent: AppComponent = component.appComponent
                    activity.cartManager = appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    activity.viewModelFactory = component.viewModelFactory()
                    activity.loginRepository = appComponent.loginRepositoryProvider.get() as app.delivery.functions.LoginRepository
                    // The launcher comes last and uses component.activity rather than target.
                    val hostActivity: Activity = component.activity
                    activity.activityLauncher = app.launcher.ActivityLauncher(15, hostActivity)
                }
            }
            // Case 25, AboutAppActivity: the eight common fields plus viewModelFactory and
            // loginRepository, with no presenter.
            25 -> {
                val activity = target as AboutAppActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.about.AboutAppActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    val appComponent: AppComponent = component.appComponent
                    activity.cartManager = appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    activity.viewModelFactory = component.viewModelFactory()
                    activity.loginRepository = appComponent.loginRepositoryProvider.get() as app.delivery.functions.LoginRepository
                }
            }
            // Case 26, FeedbackActivity: the eight common fields and an attached presenter,
            // without viewModelFactory or loginRepository.
            26 -> {
                val activity = target as FeedbackActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.about.FeedbackActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    activity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    // dialogsController is the last common field, so the presenter below is
                    // attached to an activity whose eight fields are all set.
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    // The screen's presenter, attached to the screen
                    activity.presenter = component.feedbackPresenter().also { it.attachView(activity) }
                }
            }
            // Case 27, AuthActivity: the eight common fields, then a presenter from
            // authPresenter() that is attached to the activity.
            27 -> {
                // AuthActivity receives only the eight common fields: navigationController,
                // permissionRequestController, activityResultController, activityBlockingController,
                // errorsController, errorMapper, cartManager and dialogsController.
                val activity = target as AuthActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.auth.AuthActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    activity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    // The screen's presenter, attached to the screen
                    activity.presenter = component.authPresenter().also { it.attachView(activity) }
                }
            }
            else -> {
                // Fallback for every caseId not matched above: BonusPointsHistoryActivity gets the
                // eight common fields and an attached presenter from bonusPointsPresenter(), and a
                // target of any other type fails at this cast.
                val activity = target as BonusPointsHistoryActivity
                if (!activity.injected) {
                    activity.injected = true
                    val component = (activity.generatedComponent() as app.bonuspoints.BonusPointsHistoryActivityInjector) as ActivityComponent
                    activity.navigationController = component.navigationController()
                    activity.permissionRequestController = component.permissionRequestController()
                    activity.activityResultController = component.activityResultController()
                    activity.activityBlockingController = component.activityBlockingController()
                    activity.errorsController = component.errorsControllerProvider.get() as l6.ErrorsController
                    activity.errorMapper = component.errorMapperProvider.get() as g0.ErrorMapper
                    activity.cartManager = component.appComponent.cartManagerProvider.get() as app.cart.CartManager
                    activity.dialogsController = component.dialogsControllerProvider.get() as app.ui.menu.DialogsController
                    // The screen's presenter, attached to the screen
                    activity.presenter = component.bonusPointsPresenter().also { it.attachView(activity) }
                }
            }
        }
    }
}
