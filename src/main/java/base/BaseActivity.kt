/*
 * Wraps every screen's content in a DrawerLayout with a NavigationView sliding in from the start
 * edge. Both content-view overloads end in the View overload, which builds the drawer and sets
 * drawerLayout and navigationView. Every method that touches the drawer therefore needs
 * setContentView to have run first. Drawer rows map to screens through createIntent. The
 * DrawerViewModel is built lazily from the application component and its subscriptions are
 * disposed in onDestroy. The DrawerView callbacks route progress to the activity blocker, errors
 * to a snackbar and delivery rules to the web page screen.
 */
package base

import androidx.lifecycle.ViewModelProvider
import app.delivery.functions.LoginRepository
import app.ui.base.BaseControllerActivity
import javax.inject.Inject
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.auth.toApiException
import app.inject.AppComponent
import app.location.DispatchCallback
import app.ui.base.DrawerRepository
import app.ui.base.DrawerView
import app.ui.base.DrawerViewModel
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.ui.about.AboutAppActivity
import com.telvavik.deliveryguru.ui.events.EventsActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.orders.OrdersActivity
import com.telvavik.deliveryguru.ui.profile.ProfileActivity
import com.telvavik.deliveryguru.ui.restaurant.RestaurantActivity
import com.telvavik.deliveryguru.ui.restaurants.RestaurantsActivity
import com.telvavik.deliveryguru.ui.webview.WebViewActivity
import com.telvavik.deliveryguru.ui.widget.NavigationView
import com.telvavik.deliveryguru.utils.AppSettings
import views.ViewUtils
import widgets.NavigationListener

/** The base of the screens reached from the navigation drawer: they also get a view-model factory and the login repository. */
abstract class BaseActivity : BaseControllerActivity(), DrawerView {

    /**
     * Filled by injection. Reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var loginRepository: LoginRepository

    // The navigation drawer around the screen's content (NavigationView rows, NavigationClickListener)
    lateinit var drawerLayout: DrawerLayout

    /**
     * Null until setContentView has run.
     */
    var navigationView: NavigationView? = null

    /**
     * The content is added first, because DrawerLayout treats its first child as the main content.
     * The navigation view is added after it as the sliding drawer.
     */
    override fun setContentView(view: View) {
        val drawer = DrawerLayout(this)
        drawer.addView(view, DrawerLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Inflated with the drawer as parent but not attached. Its layout params are then replaced
        // on the next line.
        val navigation = layoutInflater.inflate(R.layout.view_navigation, drawer, false) as NavigationView
        // Width comes from the dimension resource and height fills the drawer. START gravity makes
        // this child the drawer that opens from the start edge.
        navigation.layoutParams = DrawerLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.navigation_drawer_width), MATCH_PARENT, GravityCompat.START)
        navigation.setBackgroundColor(Color.WHITE)
        // The drawer's row clicks come back through DispatchCallback (kind 16 → NavigationClickListener).
        navigation.listener = DispatchCallback(16, this) as? NavigationListener
        // Must follow the content view so the content stays the first child.
        drawer.addView(navigation)
        // Set before super.setContentView, so drawer methods work as soon as the content is in
        // place.
        drawerLayout = drawer
        navigationView = navigation
        // The activity's content frame now holds the drawer, not the screen's own layout.
        super.setContentView(drawer)
    }

    /**
     * Inflated without a parent, so the layout root's own layout_ params are dropped. MATCH_PARENT
     * params are given to it when it is added to the drawer.
     */
    override fun setContentView(layoutResID: Int) = setContentView(layoutInflater.inflate(layoutResID, null))

    fun getDrawer(): DrawerLayout = drawerLayout

    /**
     * Returns the window's content frame, which wraps the drawer. Drawer errors anchor their
     * snackbar here.
     */
    fun contentView(): View = findViewById(android.R.id.content)

    fun openCart() = openCartIfAllowed()

    /**
     * A new ProductStore is built on each call, all reading the same cartManager.
     */
    fun productStore(): ProductStore = ProductStore(cartManager)

    open fun onRegionSelected(region: Region) {}

    /** Back: an open drawer closes first, otherwise the screen goes. */
    open fun onBackNavigation() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) drawerLayout.closeDrawers() else finish()
    }

    fun setToolbar(toolbar: Toolbar) {
        // Shows the up arrow. What a tap on it does is left to the screen's options-menu handling.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /** The toolbar's navigation icon opens the drawer. */
    fun setupToolbarWithDrawerToggle(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        // The icon replaces the up arrow, and a tap opens the drawer on the same START edge it was
        // added at.
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_navigation_menu)
        toolbar.setNavigationOnClickListener { drawerLayout.openDrawer(GravityCompat.START) }
    }

    fun setupDrawerToolbar(toolbar: Toolbar) = setupToolbarWithDrawerToggle(toolbar)

    /**
     * The same injected instance as loginRepository, under a second name.
     */
    val authRepository: LoginRepository get() = loginRepository

    /** The screen of a drawer row (NavigationView positions: menu 1 ... profile 8). */
    fun createIntent(position: Int): Intent = when (position) {
        // Positions are matched exactly. Any position not listed, such as 4 or 8, falls to the
        // profile screen.
        1 -> Intent(this, MenuActivity::class.java)
        2 -> Intent(this, OrdersActivity::class.java)
        // With the single-restaurant setting, the restaurant screen opens directly with the extra
        // set to true. Otherwise the restaurants list opens.
        3 -> if (AppSettings.singleRestaurant) Intent(this, RestaurantActivity::class.java).putExtra("PARAM_OPEN_SINGLE_RESTAURANT", true)
             else Intent(this, RestaurantsActivity::class.java)
        5 -> Intent(this, AboutAppActivity::class.java)
        // Positions 6 and 7 lead to the same screen.
        6, 7 -> Intent(this, EventsActivity::class.java)
        else -> Intent(this, ProfileActivity::class.java)
    }

    fun openAccount() = startActivity(Intent(this, ProfileActivity::class.java))

    /**
     * Cached after the first drawerViewModel() call. It stays null when that was never called, and
     * onDestroy then has nothing to dispose.
     */
    private var drawerViewModel: DrawerViewModel? = null

    fun drawerViewModel(): DrawerViewModel = drawerViewModel ?: run {
        // Casts the application component. This fails with ClassCastException if it isn't an
        // AppComponent.
        val app = App.instance.appComponent as AppComponent
        // The view model gets this activity as its view, a repository over the API service and the
        // region repository, and the schedulers.
        DrawerViewModel(this, DrawerRepository(app.apiServiceProvider.get(), app.regionRepositoryProvider.get()), app.schedulersProvider.get())
            .also { drawerViewModel = it }
    }

    override fun showProgress() = activityBlockingController.displayActivityBlocker()

    override fun hideProgress() = activityBlockingController.removeActivityBlocker()

    /**
     * Opens the web page screen titled with the delivery-rules string at the given URL.
     */
    override fun showDeliveryRules(url: String) =
        startActivity(WebViewActivity.createIntent(this, getString(R.string.navigation_item_delivery_rules), url))

    override fun showDrawerError(error: Throwable) {
        // The error is converted to an ApiException before being shown on the content frame.
        ViewUtils.showSnackbar(contentView(), error.toApiException(), null, null, 0)
    }

    override fun onDestroy() {
        // Disposes the drawer's subscriptions before the activity is torn down, so no result
        // reaches a destroyed screen.
        drawerViewModel?.disposables?.dispose()
        super.onDestroy()
    }

    // A screen opened from another one: its toolbar's navigation icon goes back
    fun setupBackToolbar(toolbar: androidx.appcompat.widget.Toolbar) {
        setSupportActionBar(toolbar)
        // Goes through the dispatcher, so registered back callbacks run first. Without any, the
        // activity's default back handling applies.
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}
