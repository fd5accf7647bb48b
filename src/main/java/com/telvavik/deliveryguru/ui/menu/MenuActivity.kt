/*
 * Hosts the main menu screen: a toolbar holding a menu selector, a search title and a cart view,
 * above a container for the menu fragment, with category and search overlays added as tagged
 * fragments. onCreate binds the views, adds the menu fragment once, loads repository data on first
 * creation and asks for the notification permission. Back presses go through onBackNavigation and
 * closeTopOverlay, which close the category overlay first, then the search overlay, and only then
 * leave the screen. onRegionSelected warns when the chosen shipping method is missing or closed at
 * the region's local time. scheduleOrderCompleteNotification sets or cancels a one-hour alarm
 * depending on whether the cart has items.
 */
package com.telvavik.deliveryguru.ui.menu

import alerts.RegionAlertFragment
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import callbacks.Mapper
import com.google.android.gms.internal.measurement.CompositeBinding
import com.google.android.gms.internal.measurement.ContentBinding
import com.google.android.material.appbar.AppBarLayout
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.OrderOnTime
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.StartupShippingMethod
import com.telvavik.deliveryguru.data.api.models.WorkingHour
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.receivers.fcm.OrderCompleteReceiver
import com.telvavik.deliveryguru.ui.widget.cartview.CartView
import com.telvavik.deliveryguru.utils.AlarmScheduler
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.CartAnalytics
import com.telvavik.deliveryguru.utils.LocationUtils
import app.inject.AppComponent
import app.ui.menu.AppDialogBuilder
import app.ui.menu.DialogButtonAction
import app.ui.menu.DialogsController
import app.auth.ApiException
import app.auth.ErrorType
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.dispatch.ActivityInjector
import locator.ServiceLocator
import timber.log.Timber
import mainmenu.MenuClickListener
import mainmenu.MenuContract
import app.menu.MenuFragment
import mainmenu.RefreshCartBlock
import mainmenu.ShippingMethodAction
import managers.ActivityComponentManager
import mappers.ResponseMapper
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import retry.MenuRetryHandler
import schedule.ScheduleCalculator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.joda.time.DateTime
import org.joda.time.Duration
import viewbindings.ActivityEditModifiersBinding
import views.ViewUtils
import androidx.viewbinding.ViewBindings

class MenuActivity : BaseActivity(), MenuContract, GeneratedComponentManager<Any> {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    /**
     * Injected. onRegionSelected builds its dialogs from it and passes it to each
     * ShippingMethodAction as the target of the switch buttons.
     */
    @Inject
    lateinit var shippingMethodValidator: CompositeBinding

    /**
     * Set in onCreate only after every required view is found. Later code casts its content to the
     * nav-bar binding to reach the toolbar, menu arrow, menu container, search title and cart
     * view.
     */
    lateinit var binding: ContentBinding

    /**
     * Monitor that guards the one-time creation of componentManager.
     */
    @JvmField
    val componentManagerLock = Any()

    @JvmField
    var injected = false

    /**
     * ComponentActivity calls this listener at the start of onCreate, so injected fields such as
     * shippingMethodValidator are set before the activity uses them.
     */
    init {
        addOnContextAvailableListener(ActivityInjector(this, 12))
    }

    /**
     * Launched in lifecycleScope, so the work is cancelled if the activity is destroyed before it
     * finishes.
     */
    override fun refreshCart() {
        lifecycleScope.launch(block = RefreshCartBlock(this, null))
    }

    /**
     * No dialog appears once closedDialogShown is true, when the region has no shipping methods,
     * or before an address is selected. Otherwise one of two kinds appears. The first says the
     * order's shipping method is not offered and offers a switch to the other one. The second says
     * the method is closed now and shows either its preorder text or its closed text.
     */
    override fun onRegionSelected(region: Region) {
        super.onRegionSelected(region)
        val validator = shippingMethodValidator
        // show unavailable shipping method or closed hours dialog
        if (!AppSettings.closedDialogShown && region.hasShippingMethods() && AppSettings.addressSelected) {
            // A null shipping type yields no method and falls into the pickup-not-available branch
            // below, because the check compares only against DELIVERY.
            val orderType: ShippingType? = AppSettings.orderDetails.shippingType
            val shippingMethod: StartupShippingMethod? =
                if (orderType != null) region.getShippingMethod(orderType) else null
            val noAction = DialogButtonAction.NO_ACTION
            val context = validator.b as Context
            val dialogs = validator.c as DialogsController
            // Example: the order type is DELIVERY and the region has no delivery method, so the
            // dialog offers switch_to_pickup (action 0). Any other type offers switch_to_delivery
            // (action 1).
            if (shippingMethod == null) {
                if (AppSettings.orderDetails.shippingType == ShippingType.DELIVERY) {
                    val builder = AppDialogBuilder(context)
                    builder.buttonsOrientation = AppDialogBuilder.Orientation.VERTICAL
                    builder.iconResId = R.drawable.ic_dialog_alert_error
                    builder.setTitle(R.string.delivery_is_not_available)
                    builder.addButton(R.string.switch_to_pickup, ShippingMethodAction(validator, 0))
                    builder.addButton(R.string.ok, noAction)
                    dialogs.show(builder.build())
                } else {
                    val builder = AppDialogBuilder(context)
                    builder.buttonsOrientation = AppDialogBuilder.Orientation.VERTICAL
                    builder.iconResId = R.drawable.ic_dialog_alert_error
                    builder.setTitle(R.string.pickup_is_not_available)
                    builder.addButton(R.string.switch_to_delivery, ShippingMethodAction(validator, 1))
                    builder.addButton(R.string.ok, noAction)
                    dialogs.show(builder.build())
                }
            } else {
                // Time is computed at the region's UTC offset, not the device zone. Joda's
                // dayOfWeek runs from 1 (Monday) to 7 (Sunday) and is the key for the
                // working-hours map.
                val time: DateTime = LocationUtils.localTime(region.utcOffset)
                val dayOfWeek: Int = time.dayOfWeek
                Timber.d("Current calculated time: $time; day of week: $dayOfWeek")
                // If there is no entry for today, or the method is working at this moment, no
                // dialog appears and the flag stays unset.
                val workingHour: WorkingHour? = shippingMethod.workingHoursMap()[dayOfWeek]
                if (workingHour != null && !workingHour.isWorking(time)) {
                    val hasPreorder: Boolean
                    // A preorder is possible only if the method with the same type has
                    // order-on-time enabled and its calculated schedule is non-empty. Every other
                    // path leaves an empty map.
                    val currentType: ShippingType? = shippingMethod.type
                    if (currentType == null) {
                        hasPreorder = false
                    } else {
                        val currentMethod: StartupShippingMethod? = region.getShippingMethod(currentType)
                        val schedule: Map<*, *>
                        if (currentMethod == null) {
                            schedule = HashMap<Any, Any>()
                        } else {
                            val orderOnTime: OrderOnTime? = region.getShippingMethod(currentType)?.orderOnTime
                            if (orderOnTime != null) {
                                if (!orderOnTime.enabled) {
                                    schedule = HashMap<Any, Any>()
                                } else {
                                    // The schedule is built from the disabled range, the start
                                    // offset, the slot interval in minutes, the number of days,
                                    // the region offset and the method's own working hours.
                                    val calculator = ScheduleCalculator(
                                        orderOnTime.rangeDisabledStart,
                                        orderOnTime.rangeDisabledEnd,
                                        orderOnTime.offsetFromStart,
                                        orderOnTime.intervalMinutes,
                                        orderOnTime.countDays,
                                        region.utcOffset,
                                        currentMethod.workingHoursMap()
                                    )
                                    schedule = calculator.calculate()
                                }
                            } else {
                                schedule = HashMap<Any, Any>()
                            }
                        }
                        // Example: orderOnTime is enabled and the calculator returns a non-empty
                        // map, so the dialog shows the working hour's preorder title and subtitle.
                        // An empty map shows the closed-time icon and texts.
                        hasPreorder = !schedule.isEmpty()
                    }
                    val builder = AppDialogBuilder(context)
                    builder.addButton(R.string.got_it, noAction)
                    if (hasPreorder) {
                        builder.iconResId = R.drawable.ic_dialog_alert_error
                        builder.title = workingHour.preorderTitle
                        builder.message = workingHour.preorderSubtitle
                    } else {
                        builder.iconResId = R.drawable.ic_closed_time
                        builder.title = workingHour.closedTitle
                        builder.message = workingHour.closedSubtitle
                    }
                    dialogs.show(builder.build())
                    // Set only after the closed-hours dialog. The method-not-available dialogs
                    // above leave the flag false, so they can appear again on the next region
                    // selection.
                    AppSettings.closedDialogShown = true
                }
            }
        }
    }

    /**
     * Any time change closes an open category overlay.
     */
    override fun onTimeChanged(millis: Long) {
        closeMenuCategories()
    }

    /**
     * Does nothing with alarms unless the IsOrderNotificationScheduled resource is true. With
     * items in the cart, an alarm is set for one hour from now. With an empty cart, the pending
     * alarm is cancelled.
     */
    override fun scheduleOrderCompleteNotification() {
        if (resources.getBoolean(R.bool.IsOrderNotificationScheduled)) {
            if (productStore().countItems() > 0) {
                AlarmScheduler.getInstance()
                // The set and cancel branches build the same request code 100 and the same
                // receiver intent, so cancel matches the alarm that set registered.
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent, so at most one reminder
                // is pending.
                val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                    this,
                    100,
                    Intent(this, OrderCompleteReceiver::class.java),
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // Example: called at 18:00 local time, the alarm fires at 19:00. RTC_WAKEUP wakes
                // the device, and AlarmManager.set may deliver the alarm late on newer Android
                // versions.
                val triggerAt: Long = DateTime().plus(Duration.standardHours(1)).millis
                (getSystemService(ALARM_SERVICE) as AlarmManager).set(
                    AlarmManager.RTC_WAKEUP,
                    triggerAt,
                    pendingIntent
                )
                Timber.d(
                    "order completion notification set: %tF, %tT",
                    triggerAt,
                    triggerAt
                )
            } else {
                AlarmScheduler.getInstance()
                val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                    this,
                    100,
                    Intent(this, OrderCompleteReceiver::class.java),
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                (getSystemService(ALARM_SERVICE) as AlarmManager).cancel(pendingIntent)
                Timber.d("order completion notification cancelled")
            }
        }
        // Runs whether or not the alarm resource is enabled, passing the current order total.
        AppSettings.updateResetPaymentMethod(productStore().orderSum().total)
    }

    /**
     * The back press is consumed when an overlay was closed. The default back handling runs only
     * when nothing was open.
     */
    override fun onBackNavigation() {
        if (!closeTopOverlay()) {
            super.onBackNavigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before the content view is set, so this comes before
        // super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
        // Routes every system back press through onBackNavigation while this activity is at least
        // started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) { override fun handleOnBackPressed() = onBackNavigation() })
        // Every required view of the layout and of the nav bar must exist. The nav bar has its own
        // missing-ID tracker, so the exception names the exact view that is missing.
        val view = layoutInflater.inflate(2131492913, null, false)
        // every required view of the layout and of the nav bar is looked up; a missing one ends in an exception
        var missingId = 2131296369
        if ((ViewBindings.findChildViewById(view, 2131296369) as AppBarLayout?) != null) {
            missingId = 2131296680
            if ((ViewBindings.findChildViewById(view, 2131296680) as FrameLayout?) != null) {
                // If the nav bar itself is missing, control skips to the missingId assignment
                // after this block.
                val navBarView: View? = ViewBindings.findChildViewById(view, 2131296875)
                if (navBarView != null) {
                    var navBarMissingId = 2131296454
                    val cartView = ViewBindings.findChildViewById(navBarView, 2131296454) as CartView?
                    if (cartView != null) {
                        navBarMissingId = 2131296821
                        val menuArrow = ViewBindings.findChildViewById(navBarView, 2131296821) as AppCompatImageView?
                        if (menuArrow != null) {
                            navBarMissingId = 2131296823
                            val menuContainer = ViewBindings.findChildViewById(navBarView, 2131296823) as ConstraintLayout?
                            if (menuContainer != null) {
                                navBarMissingId = 2131296824
                                if ((ViewBindings.findChildViewById(navBarView, 2131296824) as TextView?) != null) {
                                    navBarMissingId = 2131297072
                                    val searchTitle = ViewBindings.findChildViewById(navBarView, 2131297072) as TextView?
                                    if (searchTitle != null) {
                                        navBarMissingId = 2131297218
                                        if ((ViewBindings.findChildViewById(navBarView, 2131297218) as TextView?) != null) {
                                            navBarMissingId = 2131297219
                                            if ((ViewBindings.findChildViewById(navBarView, 2131297219) as ConstraintLayout?) != null) {
                                                // The nav bar's root must be a Toolbar. It fills two
                                                // slots of its binding.
                                                val toolbar = navBarView as Toolbar
                                                val navBar = ActivityEditModifiersBinding(
                                                    toolbar, cartView, menuArrow, menuContainer, searchTitle,
                                                    toolbar, 11
                                                )
                                                val root = view as RelativeLayout
                                                binding = ContentBinding(root, 21, navBar)
                                                setContentView(root)
                                                ((binding.content as ActivityEditModifiersBinding).toolbar as Toolbar)
                                                    .setNavigationIcon(R.drawable.ic_toolbar_navigation_back)
                                                ((binding.content as ActivityEditModifiersBinding).toolbar as Toolbar)
                                                    .setNavigationOnClickListener(MenuClickListener(this, 2))
                                                // After recreation the FragmentManager restores the
                                                // menu fragment itself. Adding only into an empty
                                                // container prevents a duplicate.
                                                if (supportFragmentManager.findFragmentById(R.id.menu_fragment_container) == null) {
                                                    supportFragmentManager.commit {
                                                        add(R.id.menu_fragment_container, MenuFragment(), "TAG_MENU_FRAGMENT")
                                                    }
                                                }
                                                // Repository data is requested only on first
                                                // creation, not after a configuration change or
                                                // process restore.
                                                if (savedInstanceState == null) {
                                                    val source = (ServiceLocator.getInstance().component() as AppComponent)
                                                        .coreServices().repositories().map(ResponseMapper.INSTANCE)
                                                    val scheduler = AndroidSchedulers.mainThread()
                                                    val onSuccess = Mapper(17, false)
                                                    val onError = Mapper(18, false)
                                                    // Results and errors are delivered on the main
                                                    // thread to the two Mapper consumers.
                                                    val observer = ConsumerSingleObserver<Any>(onSuccess::accept, onError::accept)
                                                    // A NullPointerException from subscribe is rethrown
                                                    // unchanged. Any other throwable is wrapped by
                                                    // subscribeFailure with the "subscribeActual failed"
                                                    // message and thrown.
                                                    try {
                                                        source.observeOn(scheduler).subscribe(observer)
                                                    } catch (e: NullPointerException) {
                                                        throw e
                                                    } catch (e: Throwable) {
                                                        throw com.mapbox.maps.extension.style.utils.RxCalls.subscribeFailure(
                                                            e,
                                                            "subscribeActual failed",
                                                            e
                                                        )
                                                    }
                                                }
                                                ((binding.content as ActivityEditModifiersBinding).menuContainer as ConstraintLayout)
                                                    .setOnClickListener(MenuClickListener(this, 0))
                                                ((binding.content as ActivityEditModifiersBinding).cartView as CartView)
                                                    .setOnClickListener(MenuClickListener(this, 1))

                                                // запрашиваем разрешение на уведомления
                                                registerForActivityResult(
                                                    ActivityResultContracts.RequestPermission(),
                                                    Mapper(2, false)::accept
                                                ).launch("android.permission.POST_NOTIFICATIONS")
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The message uses the nav-bar view's resources to name the missing child.
                    throw NullPointerException(
                        "Missing required view with ID: " + navBarView.resources.getResourceName(navBarMissingId)
                    )
                }
                // The nav bar view itself was not found. Its ID becomes the one reported below.
                missingId = 2131296875
            }
        }
        // This point is reached only when the app bar, the container or the nav bar is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Each resume dismisses the region alert when an address is already known, then checks for a
     * usable network.
     */
    override fun onResume() {
        super.onResume()

        // закрываем окно выбора региона, если адрес уже выбран
        if (AppSettings.userAddress != null) {
            dismissRegionAlert()
        }
        // && binds tighter than ||, so the snackbar appears when there is no active network or
        // when the network has none of the cellular, Wi-Fi and Ethernet transports. Example: a
        // Wi-Fi-only connection has TRANSPORT_WIFI, so no snackbar appears.
        val connectivityManager: ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities == null
            || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        ) {
            // нет инета, ошибка для пользователя
            ViewUtils.showSnackbar(
                contentView(),
                ApiException(ErrorType.NO_INTERNET_CONNECTION, emptyList(), 0, null),
                null,
                MenuRetryHandler(2, this),
                2
            )
        }
    }

    // Leaving the screen sets the cart reminder (items in the cart) or cancels it (empty cart)
    override fun onStop() {
        // super.onStop runs first. lifecycleScope stays active while the activity is stopped, so
        // the launched refresh still runs.
        super.onStop()
        refreshCart()
    }

    /**
     * Returns at once if no category fragment is present. Otherwise it removes that fragment with
     * fade animations, restores the back icon and animates the menu arrow.
     */
    fun closeMenuCategories() {
        val fragment: Fragment = supportFragmentManager.findFragmentByTag("TAG_MENU_GROUP_FRAGMENT") ?: return
        // allowStateLoss lets this run after the state was saved without an IllegalStateException,
        // at the cost that the removal may be lost if the state is restored.
        supportFragmentManager.commit(allowStateLoss = true) {
            setCustomAnimations(
                R.animator.fade_in_fast,
                R.animator.fade_out_fast,
                R.animator.fade_in_fast,
                R.animator.fade_out_fast
            )
            remove(fragment)
        }
        // Reported only when a category fragment was actually removed.
        CartAnalytics.reportEvent("close menu categories", null)
        ((binding.content as ActivityEditModifiersBinding).toolbar as Toolbar)
            .setNavigationIcon(R.drawable.ic_toolbar_navigation_back)
        val arrowAnimation: Animation = AnimationUtils.loadAnimation(this, R.anim.animation_search_x)
        ((binding.content as ActivityEditModifiersBinding).menuArrow as AppCompatImageView).startAnimation(arrowAnimation)
    }

    /**
     * True only when a fragment with the tag exists and is visible. One that is added but hidden
     * counts as not shown.
     */
    fun isFragmentShown(tag: String): Boolean {
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)
        return fragment != null && fragment.isVisible
    }

    /**
     * Does nothing if no region alert fragment is present.
     */
    fun dismissRegionAlert() {
        (supportFragmentManager.findFragmentByTag("TAG_REGION_ALERT_FRAGMENT") as RegionAlertFragment?)?.dismissAlert()
    }

    /**
     * Exactly one of the menu container and the search title is visible. Search mode also switches
     * the navigation icon to the left-arrow variant.
     */
    fun setSearchMode(searchMode: Boolean) {
        val menuContainer: View = (binding.content as ActivityEditModifiersBinding).menuContainer as ConstraintLayout
        menuContainer.visibility =
            if (!searchMode) View.VISIBLE else View.GONE
        val searchTitle: View = (binding.content as ActivityEditModifiersBinding).searchTitle as TextView
        searchTitle.visibility =
            if (searchMode) View.VISIBLE else View.GONE
        val navIcon: Int =
            if (searchMode) R.drawable.ic_cart_arrow_left else R.drawable.ic_toolbar_navigation_back
        ((binding.content as ActivityEditModifiersBinding).toolbar as Toolbar).setNavigationIcon(navIcon)
    }

    /**
     * Overlays are closed one per call in a fixed order: categories first, then search. Example:
     * with both open, the first back press closes only the categories. Returns false only when
     * neither is visible.
     */
    fun closeTopOverlay(): Boolean {
        if (isFragmentShown("TAG_MENU_GROUP_FRAGMENT")) {
            closeMenuCategories()
            return true
        }
        if (isFragmentShown("TAG_ITEM_SEARCH_FRAGMENT")) {
            CartAnalytics.reportEvent("close search", null)
            // popBackStack is asynchronous, so the fragment leaves on the next FragmentManager
            // pass, while the toolbar leaves search mode at once.
            supportFragmentManager.popBackStack()
            setSearchMode(false)
            return true
        }
        return false
    }

    /**
     * Double-checked locking: the lock is taken only while componentManager is still null, so
     * exactly one ActivityComponentManager is created, even when threads race.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
