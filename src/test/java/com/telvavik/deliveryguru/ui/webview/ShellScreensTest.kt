/*
 * Follows the drawer's delivery terms row from app start to the web page screen and its link
 * handling, against StandIn's server. Before each test a saved delivery order is put in place, so
 * the splash routes straight to the menu. all flattens a view tree, which lets the test find
 * drawer rows by their text and click the row that holds them.
 */
package com.telvavik.deliveryguru.ui.webview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvavik.deliveryguru.StartApp.Companion.settle
import com.telvavik.deliveryguru.StartApp.Companion.texts
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.splash.SplashActivity
import com.telvavik.deliveryguru.utils.AppSettings
import com.telvavik.deliveryguru.ui.StandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer's delivery terms and the web page screen's title in its toolbar. */
@RunWith(RobolectricTestRunner::class)
class ShellScreensTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = StandIn.start()

        @AfterClass @JvmStatic
        fun stopServer() = StandIn.server.stop()
    }

    @Before
    fun savedDeliveryOrder() = StandIn.savedDeliveryOrder()

    /**
     * Lists the view itself and then every descendant in pre-order.
     */
    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    @Test
    fun drawerDeliveryTermsOpensTheRegionsPageWithItsTitle() {
        // the start (splash: startup and its navigation menu) with a saved address in a zone opens the menu
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle { shadowOf(splash).peekNextStartedActivity() != null }
        val opened = shadowOf(splash).nextStartedActivity
        assertEquals(MenuActivity::class.java.name, opened.component!!.className)
        val menu = Robolectric.buildActivity(MenuActivity::class.java, opened).setup().get()
        // A lambda, so each call searches again, because the rows only appear once the navigation
        // menu has loaded.
        val row = { all(menu.window.decorView).firstOrNull { it is TextView && it.text.toString() == "Delivery terms" } }
        settle { row() != null }
        // Drains queued starts so the next one taken is the click's.
        while (shadowOf(menu).nextStartedActivity != null) continue // the notification permission request
        (row()!!.parent as View).performClick()
        settle { shadowOf(menu).peekNextStartedActivity() != null }
        val intent = shadowOf(menu).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        // The page URL is the server's base URL plus the delivery conditions path for region 1.
        val url = StandIn.server.baseUrl() + "regions/1/delivery_conditions"
        assertEquals(url, intent.getStringExtra(WebViewActivity.PARAM_URL))

        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertTrue(texts(page.binding.toolbar).toString(), texts(page.binding.toolbar).contains("Delivery terms"))
        assertEquals(url, shadowOf(page.binding.webview).lastLoadedUrl)

        // a phone link on a device with no dialer: the page stays
        shadowOf(page.application).checkActivities(true)
        // true means the web view does not load the tel: link itself, so the page stays.
        assertTrue(shadowOf(page.binding.webview).webViewClient.shouldOverrideUrlLoading(page.binding.webview, "tel:+79001112233"))
    }
}
