/*
 * Shows the region's restaurants in a list, ordered either by name or by distance from the last
 * known location. The presenter, taken from the Hilt component in onCreate, delivers the list
 * through onResponse and locations through onLocationChanged. Both end in sortRestaurants, which
 * re-sorts the adapter's list in place and refreshes it. Choosing distance without a location
 * starts location updates, asking for the permission first when needed.
 */
package com.telvavik.deliveryguru.ui.restaurants

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.ApiResponse
import app.auth.AuthResponse
import app.dispatch.ActivityInjector
import app.inject.ActivityComponent
import app.location.DispatchCallback
import app.location.LocationListener
import app.location.RestaurantsAdapter
import app.location.RestaurantsPresenter
import app.location.SortClickListener
import app.checkout.ViewStateManager
import base.BaseActivity
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Restaurant
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.utils.LocationUtils
import dagger.hilt.internal.GeneratedComponentManager
import managers.ActivityComponentManager
import timber.log.Timber

/**
 * The region's restaurants, sorted by name or by distance from the user (the choice is kept); a row opens the
 * restaurant's screen.
 */
class RestaurantsActivity : BaseActivity(), LocationListener, GeneratedComponentManager<Any> {

    @JvmField
    var injected = false

    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        // Registered in the constructor so the injector runs once the context is available, ahead
        // of onCreate's body reading the component.
        addOnContextAvailableListener(ActivityInjector(this, 20))
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val titleResId: Int
        get() = R.string.navigation_item_restaurants

    lateinit var presenter: RestaurantsPresenter

    @JvmField
    val adapter = RestaurantsAdapter(DispatchCallback(13, this))

    /** Sorted by name (true) or by distance (false). */
    var isDefaultSort = AppSettings.sortRestaurantsByName

    private lateinit var viewStateManager: ViewStateManager
    private lateinit var sortByName: View
    private lateinit var sortByDistance: View

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires; a
     * refused permission leaves the list in name order.
     */
    private val locationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) presenter.subscribeToLocation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = (generatedComponent() as ActivityComponent).restaurantsPresenter()
        setContentView(R.layout.activity_restaurants)
        setupToolbarWithDrawerToggle(findViewById<Toolbar>(R.id.toolbar))

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        recyclerView.adapter = adapter
        viewStateManager = ViewStateManager(findViewById<ViewGroup>(R.id.contentContainer), recyclerView)

        // Both views must be assigned before sortRestaurants runs below, since it writes their
        // selected state.
        sortByName = findViewById(R.id.sortByName)
        sortByDistance = findViewById(R.id.sortByDistance)
        sortByName.setOnClickListener(SortClickListener(this, 0))
        sortByDistance.setOnClickListener(SortClickListener(this, 1))

        presenter.attachView(this)
        // Runs on the still empty list, only to mark the saved sort button as selected.
        sortRestaurants()
        presenter.subscribeToSession()
        if (LocationUtils.hasLocationPermission()) presenter.subscribeToLocation()
    }

    override fun onDestroy() {
        presenter.detachView(this)
        presenter.onDestroy()
        super.onDestroy()
    }

    /** Sorts by name (true) or by distance (false), keeps the choice; the distance needs the user's location. */
    fun setSortByDefault(byName: Boolean) {
        isDefaultSort = byName
        AppSettings.sortRestaurantsByName = byName
        // A distance sort with no location yet asks for one; the sort below falls back to name
        // order until onLocationChanged sorts again.
        if (!byName && adapter.lastLocation == null) {
            if (LocationUtils.hasLocationPermission()) presenter.subscribeToLocation()
            else locationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        sortRestaurants()
    }

    private fun sortRestaurants() {
        sortByName.isSelected = isDefaultSort
        sortByDistance.isSelected = !isDefaultSort
        val location = adapter.lastLocation
        if (isDefaultSort || location == null) {
            // sortBy is stable and a null name counts as an empty string, so nameless restaurants
            // come first.
            adapter.restaurants.sortBy { it.name ?: "" }
        } else {
            adapter.restaurants.sortBy { restaurant ->
                val point = restaurant.location
                // Restaurants without coordinates get Float.MAX_VALUE and end up last; distances
                // of 1200 m, none and 300 m come out as 300, 1200, none.
                if (point == null) Float.MAX_VALUE else location.distanceTo(LocationUtils.toLocation(point.latitude, point.longitude))
            }
        }
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() = viewStateManager.setLoading(true)

    /** The location request is over. */
    override fun hideLoading() {
        // Re-enables the distance button that showLocationLoading disabled while the location was
        // being requested.
        sortByDistance.isEnabled = true
    }

    override fun showLocationLoading() {
        sortByDistance.isEnabled = false
    }

    override fun onLocationChanged(location: Location) {
        adapter.lastLocation = location
        sortRestaurants()
    }

    override fun onResponse(response: AuthResponse) {
        // Elements that aren't Restaurant are dropped; a response that isn't an ApiResponse throws
        // ClassCastException here.
        val restaurants = ((response as ApiResponse).data as List<*>).filterIsInstance<Restaurant>()
        // The adapter's own list is replaced, then sorted in the current mode before the empty
        // state is decided.
        adapter.restaurants.clear()
        adapter.restaurants.addAll(restaurants)
        sortRestaurants()
        viewStateManager.showEmpty(restaurants.isEmpty())
    }

    override fun onError(throwable: Throwable) {
        val info = errorMapper.map(throwable)
        // The retry action subscribes to the session again for a new attempt.
        viewStateManager.showError(info.title, info.message) { presenter.subscribeToSession() }
    }

    /** No location: the rows keep no distance and the name order stands. */
    override fun onFailure(throwable: Throwable) {
        Timber.e(throwable)
    }
}
