/*
 * Starts SplashActivity in Robolectric and checks where it routes, using a StubServer on a port
 * chosen when the class loads. The app's API address can therefore be fixed before any server
 * runs. Each test starts a server only if it wants one, and stopServer ends it afterwards. This
 * lets the failure test launch with nothing listening and bring the server up before retrying.
 * startedBy polls the main looper and the splash's started activities for up to ten seconds,
 * because routing waits on network calls.
 */
package com.telvavik.deliveryguru.ui.splash

import android.app.AlarmManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import app.inject.API_BASE_URL_PROPERTY
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.AddressJson
import com.telvavik.deliveryguru.data.api.models.Coordinates
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import com.telvavik.deliveryguru.utils.AppSettings
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Nullable, so stopping is skipped in tests that never start a server.
     */
    private var server: StubServer? = null

    companion object {
        /** The app reads its server address as it starts: a port is chosen before, the server may come later. */
        private val port = ServerSocket(0).use { it.localPort }

        @BeforeClass
        @JvmStatic
        fun pointTheAppAtThePort() {
            System.setProperty(API_BASE_URL_PROPERTY, "http://127.0.0.1:$port/")
        }
    }

    @Before
    fun clearSettings() {
        AppSettings.preferences.edit().clear().commit()
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun launch(intent: Intent? = null): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    private fun startedBy(activity: SplashActivity): Intent? {
        // The limit is ten seconds of wall time. Sleeping 20 ms between idles lets background
        // threads post their results to the main looper.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        // Returns null when nothing started, which makes the callers' !! fail.
        return null
    }

    @Test
    fun freshStartOpensTheOrderTypeScreen() {
        server = StubServer.start(port)
        val splash = launch()
        assertEquals(SelectOrderTypeActivity::class.java.name, startedBy(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)
        // A fresh start saves region 1, taken from the server.
        assertEquals(1L, AppSettings.regionId)

        // the app-use reminder is due later; a start before it cancels it
        val alarms = shadowOf(splash.getSystemService(AlarmManager::class.java))
        // The reminder is scheduled for a later time.
        assertTrue(alarms.peekNextScheduledAlarm()!!.triggerAtMs > System.currentTimeMillis())
        launch()
        // The second launch finds the pending alarm on the same AlarmManager and cancels it.
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun savedDeliveryAddressRoutesByItsZone() {
        server = StubServer.start(port)
        AppSettings.regionId = 1
        AppSettings.orderDetails = OrderDetails(shippingType = ShippingType.DELIVERY,
            address = AddressJson(address = "Main street 1", coordinates = Coordinates(55.7558, 37.6173)))
        // These coordinates fall in a zone of region 1, so the saved delivery goes straight to the
        // menu.
        assertEquals(MenuActivity::class.java.name, startedBy(launch())!!.component!!.className)

        AppSettings.orderDetails = OrderDetails(shippingType = ShippingType.DELIVERY,
            address = AddressJson(address = "Far away", coordinates = Coordinates(10.0, 10.0)))
        // At (10.0, 10.0) the address is in no zone, so the user is sent back to choose on the
        // map.
        assertEquals(SelectOrderTypeActivity::class.java.name, startedBy(launch())!!.component!!.className)
    }

    @Test
    fun failedStartShowsTheErrorAndRetryRoutesOnceTheServerIsUp() {
        val splash = launch()
        val end = System.currentTimeMillis() + 10_000
        // With no server the start fails. The safe call covers the error view not existing yet,
        // and the loop stops after ten seconds.
        while (splash.findViewById<TextView>(R.id.state_title)?.isShown != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(splash.getString(R.string.error_no_internet), splash.findViewById<TextView>(R.id.state_title).text.toString())

        // The server comes up on the port the app already points at, so retry reaches it without
        // relaunching.
        server = StubServer.start(port)
        splash.findViewById<android.view.View>(R.id.state_retry).performClick()
        assertEquals(SelectOrderTypeActivity::class.java.name, startedBy(splash)!!.component!!.className)
    }

    @Test
    fun linkPushOpensTheLinkAndCloses() {
        val intent = Intent().putExtra("link_type", "link").putExtra("link_text", "https://example.org/promo")
        val splash = launch(intent)
        // The link push is handled during create, so the intent is already queued and no polling
        // is needed.
        val started = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://example.org/promo"), started.data)
        assertTrue(splash.isFinishing)
    }
}
