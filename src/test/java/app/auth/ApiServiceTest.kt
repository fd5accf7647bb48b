/*
 * Checks the map screen's API calls end to end against a local StubServer. The server is started
 * once per class with port 0, and the URL it reports through baseUrl() is put into the system
 * property the app reads. Only then is the API service fetched from the app's component. Each call
 * is wrapped with ServerCalls.withApiErrors and blocked on, and its parsed fields are compared
 * with the server's fixed data. The property is cleared after the class so later test classes set
 * their own.
 */
package app.auth

import app.handlers.ResponseMapper
import app.inject.API_BASE_URL_PROPERTY
import app.inject.AppComponent
import com.bumptech.glide.ServerCalls
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.data.api.models.RestaurantMarker
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

/** The region and restaurant calls of the map screen, through the app's API against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty(API_BASE_URL_PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(API_BASE_URL_PROPERTY)
        }
    }

    /**
     * A getter, not a stored value: each use asks the component's provider again, so the service
     * is only obtained inside a test, after startServer has set the base URL.
     */
    private val api get() = (App.instance.appComponent as AppComponent).apiServiceProvider.get()

    @Test
    fun regionZonesAndRestaurantsOfTheMap() {
        AppSettings.regionId = 1 // sent as X-Region-ID
        val region = ServerCalls.withApiErrors(api.fetchRegion(2)).blockingGet()
        assertEquals("North", region.name)
        assertTrue(region.hasDelivery() && region.hasPickup())
        assertEquals(700.0, region.getShippingMethod(ShippingType.DELIVERY)!!.minOrderPrice.toDouble(), 0.0)
        assertEquals(55.87, region.center!!.latitude, 1e-6)

        val zone = ServerCalls.withApiErrors(api.geoZones()).blockingGet().zones.single()
        assertEquals(1L, zone.regionId)
        assertEquals(6, zone.polygon[0].size)

        @Suppress("UNCHECKED_CAST")
        val markers = ServerCalls.withApiErrors(api.restaurants("true", 1)).map(ResponseMapper(20, false)).blockingGet() as List<RestaurantMarker>
        assertEquals(listOf(1L, 2L, 3L), markers.map { it.id })
        // Pin URLs are expected to be absolute and rooted at the server's own base URL, not
        // relative paths.
        assertTrue(markers[0].pinUrl!!.startsWith(server.baseUrl()))

        // The second marker's id, 2, is fed back, so the detail call is checked against the list
        // it came from.
        val restaurant = ServerCalls.withApiErrors(api.restaurant(markers[1].id)).blockingGet()
        assertEquals("Riverside", restaurant.name)
        assertEquals(1L, restaurant.regionId)
        assertTrue(restaurant.isPickupAvailable && restaurant.images.isNotEmpty() && restaurant.coordinates != null)

        // The restaurant's own coordinates go into the reverse lookup, so the address check
        // depends on the previous reply.
        val address = ServerCalls.withApiErrors(api.byLocation(restaurant.coordinates!!.latitude, restaurant.coordinates!!.longitude)).blockingGet()
        assertEquals("River Embankment", address.street)
    }
}
