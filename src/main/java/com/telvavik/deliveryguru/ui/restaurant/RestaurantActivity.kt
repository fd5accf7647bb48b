/*
 * Hosts the restaurant screen. In onCreate it takes a presenter from the activity component,
 * inflates and binds the layout, and sets up the toolbar for one of two modes. It then asks the
 * presenter to load either the single restaurant or the restaurant whose id arrives in the intent
 * extras. The presenter returns the result through showRestaurant, which hands it to the embedded
 * RestaurantView. The dependency component source is created lazily in component() and guarded by
 * componentLock.
 */
package com.telvavik.deliveryguru.ui.restaurant

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import base.BaseActivity
import screens.BannerBinding
import bindings.view
import bundles.getLongOrNull
import com.telvavik.deliveryguru.data.api.models.Restaurant
import components.ActivityComponentSource
import di.ComponentOwner
import listeners.ContextListener
import restaurant.RestaurantDisplay
import restaurant.RestaurantScreenPresenter
import toolbar.ToolbarBinding
import androidx.viewbinding.ViewBindings
import com.telvavik.deliveryguru.R

class RestaurantActivity : BaseActivity(), RestaurantDisplay, ComponentOwner {

    /**
     * Volatile so that, with the double-checked lock in component(), a thread that skips the lock
     * still sees a fully assigned source.
     */
    @Volatile
    var componentSource: ActivityComponentSource? = null

    val componentLock = Any()

    var injected = false

    lateinit var presenter: RestaurantScreenPresenter

    private lateinit var binding: BannerBinding

    init {
        // Registered in the constructor, so it fires once the activity's context is available,
        // which happens before onCreate runs.
        addOnContextAvailableListener(ContextListener(this, 18))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is obtained before any view work because both load calls further down
        // depend on it.
        presenter = (generatedComponent() as app.inject.ActivityComponent).restaurantScreenPresenter(this)

        val view = layoutInflater.inflate(R.layout.activity_restaurant, null, false)
        // Holds the id of the view currently being looked up, so the final exception names the one
        // that was missing; it switches to the toolbar id once restaurantView is found.
        var missingId = R.id.restaurantView
        val restaurantView = ViewBindings.findChildViewById(view, R.id.restaurantView) as RestaurantView?
        if (restaurantView != null) {
            // The inflated root serves as the content view and also fills two FrameLayout slots of
            // BannerBinding.
            val layout = view as FrameLayout
            val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
            if (toolbarView != null) {
                binding = BannerBinding(layout, restaurantView, layout, ToolbarBinding.bind(toolbarView), 8)
                setContentView(layout)

                // If the extras or the key are missing this is false, so the screen takes the
                // load-by-id path.
                val singleMode = intent.extras?.getBoolean("PARAM_OPEN_SINGLE_RESTAURANT") ?: false

                if (singleMode)
                    setToolbar((binding.toolbar as ToolbarBinding).toolbar as Toolbar)
                else {
                    // In list mode the drawer toggle is installed, then its icon is replaced with
                    // a back arrow and the drawer is locked closed, so a swipe cannot open it.
                    setupToolbarWithDrawerToggle((binding.toolbar as ToolbarBinding).toolbar as Toolbar)
                    ((binding.toolbar as ToolbarBinding).toolbar as Toolbar).setNavigationIcon(R.drawable.ic_toolbar_back)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                }

                val menuArrow: View = (binding.toolbar as ToolbarBinding).menuArrow as AppCompatImageView
                menuArrow.visibility = View.GONE

                if (singleMode) {
                    presenter.loadSingleRestaurant()

                    setTitle(R.string.restaurant_single_title)

                } else {
                    setTitle(R.string.restaurant_title)

                    // Without an id there is nothing to load, so the activity fails at once
                    // instead of showing an empty screen.
                    val restaurantId = intent.extras?.getLongOrNull("PARAM_RESTAURANT_ID")
                        ?: throw IllegalStateException("no restaurant id")
                    presenter.loadRestaurant(restaurantId)
                }
                // Returning here skips the throw below, which is only reached when a required view
                // lookup returned null.
                return
            }
            missingId = R.id.toolbar
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun showRestaurant(restaurant: Restaurant) {
        (binding.view as RestaurantView).setData(restaurant)
    }

    /**
     * The outer null check avoids taking the lock once the source exists, and the inner check
     * stops two threads that both saw null from each creating a source.
     */
    override fun component(): Any {
        // created lazily, double-checked under the lock
        if (componentSource == null) {
            synchronized(componentLock) {
                if (componentSource == null) {
                    componentSource = ActivityComponentSource(this)
                }
            }
        }
        // Not null here, because the block above assigns it whenever it was null.
        return componentSource!!.component()
    }
}
