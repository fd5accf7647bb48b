/*
 * Exercises the address and pickup map screen in Robolectric against a StubServer on a free port,
 * whose base URL goes into the system property the app reads for its API. Before each test the
 * saved preferences are cleared, so region, order details and one-time hints start empty. After
 * each test the main looper is idled, so queued work does not spill into the next test. openMap
 * follows the normal start from splash to the map, and pan, acceptTwice and menuTexts then move
 * the camera, press accept and read the menu that accepting opens. The last three tests call the
 * presenter's callback and a comparator directly instead of going through views.
 */
package com.telvavik.deliveryguru.ui.select_order_type

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.inject.API_BASE_URL_PROPERTY
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.telvavik.deliveryguru.StartApp.Companion.settle
import com.telvavik.deliveryguru.StartApp.Companion.texts
import com.telvavik.deliveryguru.data.api.models.Coordinates
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import com.telvavik.deliveryguru.data.api.models.geo.GeoCodeResponse
import com.telvavik.deliveryguru.entity.Address
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import com.telvavik.deliveryguru.utils.AppSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import com.telvavik.deliveryguru.R

@RunWith(RobolectricTestRunner::class)
class SelectOrderTypeActivityTest {
    companion object {
        /**
         * Set once in startServer and shared by every test of the class, hence lateinit.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the server take any free port. The property must be set before any
            // activity starts.
            server = StubServer.start(0)
            System.setProperty(API_BASE_URL_PROPERTY, server.baseUrl())
        }

        @JvmStatic
        @org.junit.AfterClass
        fun stopServer() = server.stop()
    }

    @Before
    fun clearSettings() {
        // commit, not apply, so the clear is written before the test's first activity reads
        // settings.
        AppSettings.preferences.edit().clear().commit()
    }

    @After
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The start command's path: splash, then the map with its first address. */
    private fun openMap(): SelectOrderTypeActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept in next the moment it
        // appears.
        settle { next = shadowOf(splash).nextStartedActivity; next != null }
        val map = Robolectric.buildActivity(SelectOrderTypeActivity::class.java, next).setup().get()
        // A non-null street means the start point has been geocoded and the bottom sheet is
        // filled.
        settle { map.addressHolder.value?.street != null }
        // Drains every further started activity. Later checks of nextStartedActivity then see only
        // intents the test itself causes.
        while (shadowOf(map).nextStartedActivity != null) continue // the notification permission request
        return map
    }

    private fun pan(map: SelectOrderTypeActivity, lat: Double, lon: Double) {
        // Moving the camera makes the screen geocode the new center.
        map.binding.mapView.getMapboxMap().setCamera(CameraOptions.Builder().center(Point.fromLngLat(lon, lat)).build())
        // Requires both a finished load and the requested latitude. This keeps a result for the
        // previous center from ending the wait.
        settle { map.addressHolder.value?.let { !it.isLoading && it.latitude == lat } == true }
    }

    /** The first tap expands the sheet, the second accepts. */
    private fun acceptTwice(map: SelectOrderTypeActivity) {
        map.binding.acceptButton.performClick()
        settle { map.addressBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED }
        // Asserts after the wait, so a settle that gave up still fails with the sheet's actual
        // state.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, map.addressBottomSheetBehavior.state)
        map.binding.acceptButton.performClick()
    }

    private fun menuTexts(map: Activity): List<String> {
        // Takes the intent from the queue, so each accept's menu can be read once.
        val intent = shadowOf(map).nextStartedActivity
        assertEquals(MenuActivity::class.java.name, intent.component!!.className)
        val menu = Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
        var shown = emptyList<String>()
        // The block always returns false, so settle keeps polling for its whole wait. shown keeps
        // the texts of the last pass, after the menu's loads had time to fill the screen.
        settle { shown = texts(menu.window.decorView); false }
        return shown
    }

    @Test
    fun panAcceptTwiceSavesTheAddressAndOpensTheMenu() {
        val map = openMap()
        // These coordinates lie in a delivery zone of the current region, since accepting them
        // must save a delivery order.
        pan(map, 55.7600, 37.6300)
        val address = map.binding.addressBottomSheet.nameView.text.toString()
        assertTrue(address, address.isNotBlank())
        // The apartment typed into the sheet must reach the saved address unchanged.
        map.binding.addressBottomSheet.flat.setText("12")
        acceptTwice(map)
        settle { shadowOf(map).peekNextStartedActivity() != null }
        assertEquals(ShippingType.DELIVERY, AppSettings.orderDetails.shippingType)
        assertEquals("12", AppSettings.orderDetails.address!!.apartment)
        val street = AppSettings.orderDetails.address!!.street!!
        // The menu must show the saved street, so the saved order details reach the next screen.
        assertTrue(menuTexts(map).any { it.contains(street) })
    }

    @Test
    fun addressInAnotherRegionAsksToSwitchAndSwitches() {
        val map = openMap()
        // This point geocodes to another region named North, so accepting asks to switch instead
        // of saving.
        pan(map, 55.8700, 37.6000)
        acceptTwice(map)
        val asksForNorth = { ShadowDialog.getLatestDialog()?.let { d -> texts(d.window!!.decorView).any { "North" in it } } == true }
        settle(until = asksForNorth)
        assertTrue(asksForNorth())
        // The confirm button is found by its string resource's text, walking the dialog's view
        // tree.
        val confirm = buttonsOrTexts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == map.getString(R.string.confirm) }
        confirm.performClick()
        // Confirming stores region 2 in settings, asynchronously, hence the wait.
        settle { AppSettings.regionId == 2L }
        assertEquals(2L, AppSettings.regionId)
    }

    @Test
    fun addressSearchResultFillsTheSheetAndMovesTheMap() {
        val map = openMap()
        map.binding.addressBottomSheet.addressButton.performClick()
        val search = shadowOf(map).nextStartedActivityForResult
        // The screen must start the address search with request code 45 for the result below to
        // reach it.
        assertEquals(45, search.requestCode)
        val found = Address("Riverton", "Garden Street, 7", "7", Coordinates(55.7748, 37.6281))
        // receiveResult delivers onActivityResult at once, so the comment is set on return. The
        // address still needs a geocoding load, hence the wait that follows.
        shadowOf(map).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra("arg:address", found).putExtra("arg:comment", "gate code 15"))
        assertEquals("gate code 15", map.binding.addressBottomSheet.commentView.text.toString())
        settle { map.addressHolder.value?.isLoading == false }
        assertTrue(map.binding.addressBottomSheet.nameView.text.contains("Garden Street"))
        // The camera centers on the found address's latitude, within 1e-6.
        assertEquals(55.7748, map.binding.mapView.getMapboxMap().getCameraState().center.latitude(), 1e-6)
    }

    @Test
    fun deliveryZonesAreDrawnWithTheirOutline() {
        val map = openMap()
        // Zones arrive from the server after start, so the test waits for at least one polygon.
        settle { map.polygonManager.annotations.isNotEmpty() }
        val zones = map.polygonManager.annotations
        assertTrue(zones.isNotEmpty())
        assertNotNull(zones[0].fillOutlineColor)
        // Every zone is drawn twice, as a filled polygon and as a separate polyline, so the two
        // counts must match.
        assertEquals(zones.size, map.polylineManager.annotations.size)
    }

    @Test
    fun regionButtonOpensTheListAndPickingMovesTheMap() {
        val map = openMap()
        assertEquals(View.VISIBLE, map.binding.regionButton.visibility)
        map.binding.regionButton.performClick()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rows = buttonsOrTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        val row = rows.first { it.text.toString() == "North" }
        // The row's TextView has no click listener of its own. Climbing parents to the first view
        // with one reaches the clickable row.
        generateSequence<View>(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        settle { map.binding.regionButton.text.toString() == "North" }
        // Picking North moves the camera to that region's center latitude, 55.87.
        assertEquals(55.87, map.binding.mapView.getMapboxMap().getCameraState().center.latitude(), 1e-6)
    }

    @Test
    fun regionChangeWithItemsInTheCartAsksFirstAndClearsTheCart() {
        val map = openMap()
        // One item in the cart makes a region change ask before acting.
        map.presenter.cartManager.add(app.menu.MenuItem(id = 1, name = "Margherita"))
        map.binding.regionButton.performClick()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val row = buttonsOrTexts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == "North" }
        generateSequence<View>(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        settle { ShadowDialog.getLatestDialog()?.let { d -> texts(d.window!!.decorView).contains(map.getString(R.string.region_removed_title)) } == true }
        // While the question shows, the cart is untouched. Only confirming empties it.
        assertEquals(1, map.presenter.cartManager.items.size)
        buttonsOrTexts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == map.getString(R.string.region_change_confirm) }.performClick()
        settle { map.binding.regionButton.text.toString() == "North" }
        assertEquals("North", map.binding.regionButton.text.toString())
        assertTrue(map.presenter.cartManager.items.isEmpty())
    }

    @Test
    fun regionHintIsShownOnce() {
        // Counts every dialog shown during the test, not only the latest, so a second showing
        // would raise the count to 2.
        val hint = { ShadowDialog.getShownDialogs().count { d -> texts(d.window!!.decorView).any { "Your region is Central" in it } } }
        openMap()
        settle { hint() == 1 }
        assertEquals(1, hint())
        // Preferences are cleared only between tests, so the second start remembers the hint and
        // the count stays at 1.
        openMap()
        assertEquals(1, hint())
    }

    @Test
    fun myLocationAsksForPermissionThenMovesTheMap() {
        val map = openMap()
        // Permissions are granted before the tap, so the request passes without a dialog and the
        // simulated fix is the last known location.
        shadowOf(map.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val location = Location("gps").apply { latitude = 55.7500; longitude = 37.6000 }
        shadowOf(map.getSystemService(android.location.LocationManager::class.java))
            .simulateLocation(location)
        map.binding.myLocationButton.performClick()
        // The wait needs exact equality, and the assertion below allows 1e-6.
        settle { map.binding.mapView.getMapboxMap().getCameraState().center.latitude() == 55.75 }
        assertEquals(55.75, map.binding.mapView.getMapboxMap().getCameraState().center.latitude(), 1e-6)
    }

    @Test
    fun myLocationWithLocationOffOpensTheSettingsAndRetriesOnReturn() {
        val map = openMap()
        shadowOf(map.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(map.getSystemService(android.location.LocationManager::class.java))
        // Disabling every provider makes the screen treat location as switched off.
        map.getSystemService(android.location.LocationManager::class.java).allProviders.forEach { locations.setProviderEnabled(it, false) }
        map.binding.myLocationButton.performClick()
        var asked: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        settle { // the permission request goes by: the permission is granted
            // Skips the permission request and any intent with an explicit component, so asked
            // ends up as the settings screen opened by action.
            asked = shadowOf(map).nextStartedActivityForResult?.takeIf { it.intent.component == null && it.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
            asked != null
        }
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked!!.intent.action)
        // GPS is turned on with a new fix before the return, so the retry on return finds a
        // location.
        locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location("gps").apply { latitude = 55.7400; longitude = 37.6100 })
        shadowOf(map).receiveResult(asked!!.intent, Activity.RESULT_OK, Intent())
        settle { map.binding.mapView.getMapboxMap().getCameraState().center.latitude() == 55.74 }
        assertEquals(55.74, map.binding.mapView.getMapboxMap().getCameraState().center.latitude(), 1e-6)
    }

    @Test
    fun pickRestaurantPinAndAcceptOpensTheMenuWithThatPickupPoint() {
        val map = openMap()
        settle { map.markerManager.annotations.isNotEmpty() }
        // Calling performClick on the manager fires the pin's click listener as a tap would.
        map.markerManager.performClick(map.markerManager.annotations.first())
        settle { map.binding.acceptRestaurantButton.isEnabled && map.binding.acceptRestaurantButton.isShown }
        // The pickup point's name is read before accepting, because the menu must show it
        // afterwards.
        val name = map.restaurantCard.pickupPoint.name!!
        map.binding.acceptRestaurantButton.performClick()
        settle { shadowOf(map).peekNextStartedActivity() != null }
        assertEquals(ShippingType.PICKUP, AppSettings.orderDetails.shippingType)
        assertTrue(menuTexts(map).contains(name))
    }

    @Test
    fun closestToMeLoadsTheNearestRestaurantIntoTheCard() {
        val map = openMap()
        // Waits for several restaurants. The last one is then made the nearest by placing the
        // device exactly on its coordinates.
        settle { map.presenter.restaurants.size > 1 }
        val nearest = map.presenter.restaurants.last()
        // The card is opened on the first pin, which makes the closest-restaurant button
        // available.
        map.markerManager.performClick(map.markerManager.annotations.first())
        settle { map.binding.acceptRestaurantButton.isEnabled && map.binding.acceptRestaurantButton.isShown }
        shadowOf(map.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(map.getSystemService(android.location.LocationManager::class.java)).simulateLocation(Location("gps").apply {
            latitude = nearest.coordinates!!.latitude
            longitude = nearest.coordinates!!.longitude
        })
        map.findViewById<View>(com.telvavik.deliveryguru.R.id.closestRestaurantButton).performClick()
        // Waits for the card to hold the nearest restaurant's id and for the accept button to be
        // shown again.
        settle { map.restaurantCard.pickupPoint.id == nearest.id && map.binding.acceptRestaurantButton.isShown }
        assertEquals(nearest.id, map.restaurantCard.pickupPoint.id)
    }

    @Test
    fun skipOpensTheMenu() {
        val map = openMap()
        assertEquals(View.VISIBLE, map.binding.skipAddressButton.visibility)
        map.binding.skipAddressButton.performClick()
        // Skip starts the menu at once, so no polling is needed.
        assertEquals(MenuActivity::class.java.name, shadowOf(map).nextStartedActivity.component!!.className)
    }

    // ---- rules

    @Test
    fun pointOutsideEveryZoneIsRefusedWithItsMessageOnAccept() {
        val map = openMap()
        // A point outside every zone geocodes to no name, yet accept stays enabled, so the refusal
        // only comes on accept.
        pan(map, 59.9, 30.3)
        assertEquals("", map.binding.addressBottomSheet.nameView.text.toString())
        assertTrue(map.binding.acceptButton.isEnabled)
        acceptTwice(map)
        val refused = { ShadowDialog.getLatestDialog()?.let { d -> texts(d.window!!.decorView) }.orEmpty() }
        settle { refused().any { "We do not deliver here" in it } }
        assertTrue(refused().toString(), refused().containsAll(listOf("We do not deliver here", "The point is outside every delivery zone", "Try again")))
        // The refusal leaves the user on the map: nothing has been started.
        assertEquals(null, shadowOf(map).peekNextStartedActivity())
    }

    @Test
    fun onlyAPointOfTheCurrentRegionIsSaved() {
        val map = openMap()
        val central = Region(id = 1, name = "Central")
        val point = Address("Riverton", "Lake Road, 3", "3", Coordinates(55.87, 37.60))
        // The callback is invoked directly, with the current region Central (id 1) and a geocode
        // answer for region 2. It records region 2 on the presenter but saves no shipping type.
        app.delivery.AddressResultCallback(map.presenter, point, 55.87, 37.60)(Pair(GeoCodeResponse(regionId = 2), central))
        assertEquals(2L, map.presenter.regionId)
        assertEquals(null, AppSettings.orderDetails.shippingType)
        // With an answer for region 1, the point belongs to the current region and a delivery
        // order is saved.
        app.delivery.AddressResultCallback(map.presenter, point, 55.76, 37.63)(Pair(GeoCodeResponse(regionId = 1), central))
        assertEquals(ShippingType.DELIVERY, AppSettings.orderDetails.shippingType)
    }

    @Test
    fun closestRestaurantIsTheNearestPin() {
        val here = Location("gps").apply { latitude = 55.0; longitude = 37.0 }
        val far = RestaurantMarker(1, "", Coordinates(56.0, 38.0))
        val near = RestaurantMarker(2, "", Coordinates(55.01, 37.01))
        // near is 0.01 degrees off here on each axis and far a full degree, so sorting puts near
        // (id 2) first.
        assertEquals(2L, listOf(far, near).sortedWith(a3.LocationComparator(1, here)).first().id)
    }

    /**
     * Depth-first walk collecting every TextView, buttons included since Button extends TextView,
     * in layout order. Other leaf views are skipped, and a TextView's own children are not
     * visited.
     */
    private fun buttonsOrTexts(root: View): List<TextView> = when (root) {
        is TextView -> listOf(root)
        is android.view.ViewGroup -> (0 until root.childCount).flatMap { buttonsOrTexts(root.getChildAt(it)) }
        else -> emptyList()
    }
}
