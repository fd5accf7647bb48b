/*
 * Exercises MenuActivity under Robolectric against a StubServer started on a free port. The
 * server's base URL is handed to the app through the API_BASE_URL_PROPERTY system property before
 * any activity is built. Each test builds the menu, waits with settle until the list or dialog it
 * needs appears, and then drives the views directly: cart buttons, the category tree, banners, tag
 * search, stop-listed items, closed-region dialogs and the offline snackbar. realClock undoes any
 * Joda clock fixed by a test, and the local call and field helpers talk to the server over plain
 * HttpURLConnection.
 */
package com.telvavik.deliveryguru.ui.menu

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuItemViewHolder
import app.menu.UiMenuItem
import com.telvavik.deliveryguru.receivers.fcm.OrderCompleteReceiver
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.select_order_type.SelectOrderTypeActivity
import com.telvavik.deliveryguru.ui.tags.TagsActivity
import ui.menu.MenuAdapter
import app.inject.API_BASE_URL_PROPERTY
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.Region
import com.telvavik.deliveryguru.data.api.models.ShippingMethods
import com.telvavik.deliveryguru.data.api.models.StartupShippingMethod
import com.telvavik.deliveryguru.data.api.models.WorkingHour
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.utils.AppSettings
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import com.telvavik.deliveryguru.StartApp.Companion.settle
import com.telvavik.deliveryguru.StartApp.Companion.texts
import com.telvavik.deliveryguru.ui.StandIn

@RunWith(RobolectricTestRunner::class)
class MenuActivityTest {
    companion object {
        /**
         * Shared by every test in the class; it is lateinit because startServer is the only place
         * that sets it.
         */
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port. The property is set before the first
            // activity is built so the app's API points at this server.
            server = StubServer.start(0)
            System.setProperty(API_BASE_URL_PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Before
    fun savedDeliveryOrder() = StandIn.savedDeliveryOrder()

    /**
     * setup takes the activity through create, start and resume, but server data may still be
     * arriving when it returns.
     */
    private fun launch(): MenuActivity = Robolectric.buildActivity(MenuActivity::class.java).setup().get()

    private fun menuList(menu: MenuActivity): RecyclerView {
        val list = menu.findViewById<RecyclerView>(R.id.menu_recycler_view)
        // Waits until MenuAdapter is attached and more than one row is laid out, so the row
        // lookups that follow find laid-out items.
        settle { list.adapter is MenuAdapter && list.childCount > 1 }
        return list
    }

    @Test
    fun menuShowsTheCatalogueAndARowButtonChangesTheCartTotal() {
        val menu = launch()
        val list = menuList(menu)
        // The adapter's data mixes row kinds; only the UiMenuItem rows are menu items, each
        // carrying its group.
        val rows = ((list.adapter as MenuAdapter).data as List<*>).filterIsInstance<UiMenuItem>()
        // At least three groups and more than ten items show that the whole catalogue has loaded,
        // not just part of it.
        assertTrue(rows.map { it.group.name }.distinct().size >= 3)
        assertTrue(rows.size > 10)
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Margherita", "450 ₽", "Pepperoni", "550 ₽")))

        // The first laid-out MenuItemViewHolder; rows of other types are skipped by the type
        // filter.
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<MenuItemViewHolder>().first()
        val total = menu.findViewById<TextView>(R.id.price)
        val before = total.text.toString()
        // The cart button's first child is the add control. One tap sets the counter to 1 and
        // changes the total.
        row.binding.cartButton.getChildAt(0).performClick()
        settle { row.binding.cartButton.counter.text.toString() == "1" && total.text.toString() != before }
        assertEquals("1", row.binding.cartButton.counter.text.toString())
        // The first item row costs 450, so after one tap the total includes 450.
        assertTrue(total.text.toString(), total.text.toString().contains("450"))
        // a row bound again without recycling follows the cart through its new subscription alone
        val followed = row.subscription
        list.adapter!!.bindViewHolder(row, row.bindingAdapterPosition)
        assertTrue(followed.isDisposed)

        row.itemView.performClick()
        val opened = shadowOf(menu).nextStartedActivityForResult
        assertEquals(ItemDetailActivity::class.java.name, opened.intent.component!!.className)
        assertEquals(205, opened.requestCode)
    }

    private fun clickRow(list: RecyclerView, text: String) {
        // Waits until some laid-out row shows the text, then clicks that row view itself. Idling
        // then runs whatever the click posted.
        settle { (0 until list.childCount).any { texts(list.getChildAt(it)).contains(text) } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bannersMoveOnEveryFiveSecondsWhileTheMenuIsShown() {
        val menu = launch()
        val pager = menu.findViewById<androidx.viewpager2.widget.ViewPager2>(com.telvavik.deliveryguru.R.id.banners_pager)
        // The pager needs at least two banners before it can move.
        settle { (pager.adapter?.itemCount ?: 0) > 1 }
        val count = pager.adapter!!.itemCount
        val first = pager.currentItem
        // Advancing the main looper by five seconds gives exactly one automatic move. The modulo
        // wraps: with 3 banners and first = 2, the next item is 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertEquals((first + 1) % count, pager.currentItem)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertEquals((first + 2) % count, pager.currentItem)
    }

    /**
     * Sends a plain JSON request. A given token goes in a Bearer header, and a body switches the
     * connection to output.
     */
    private fun call(method: String, path: String, body: String? = null, token: String? = null): String {
        val c = java.net.URL(server.baseUrl() + path).openConnection() as java.net.HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        // Reading inputStream sends the request. An HTTP error status throws here instead of
        // returning a body.
        return c.inputStream.bufferedReader().readText()
    }

    /**
     * Takes the first value after "name": in the raw JSON, with or without an opening quote, up to
     * a quote, comma or brace. For example, "id":42, gives 42 and "number":"A-7" gives A-7. A
     * missing name throws on !!.
     */
    private fun field(json: String, name: String) = Regex("\"$name\":\"?([^\",}]+)").find(json)!!.groupValues[1]

    @Test
    fun aSignedInUsersActiveOrderShowsInTheMenu() {
        // the user signs in on the server stand-in (the code is the phone's last four digits reversed) and orders
        val request = call("POST", "authorization_requests/new", "{\"phone\":\"+79001234567\"}")
        val tokens = call("POST", "authorization_requests/${field(request, "id")}/confirm?code=7654&user_name=Ann&client_id=a&client_secret=b")
        val token = field(tokens, "accessToken")
        val order = call("POST", "orders", "{\"regionId\":1,\"shippingType\":\"DELIVERY\",\"paymentMethod\":\"cash\"," +
            "\"address\":{\"address\":\"Main street 1\",\"coordinates\":{\"lat\":55.7558,\"lon\":37.6173}}," +
            "\"items\":[{\"id\":2,\"count\":3}]}", token)
        // The tokens are stored before the menu is built, so it loads as this signed-in user.
        AppSettings.authToken = token
        AppSettings.refreshToken = field(tokens, "refreshToken")

        val menu = launch()
        val pager = menu.findViewById<androidx.viewpager2.widget.ViewPager2>(com.telvavik.deliveryguru.R.id.active_orders_pager)
        // The number from the order's creation reply must appear on one of the active-order cards.
        settle { (pager.adapter?.itemCount ?: 0) > 0 && texts(pager).any { it.contains(field(order, "number")) } }
        assertTrue(texts(pager).any { it.contains(field(order, "number")) })
    }

    @Test
    fun categoryTreeScrollsTheMenuToTheChosenGroup() {
        val menu = launch()
        val list = menuList(menu)
        menu.findViewById<View>(R.id.menu_title_container).performClick()
        // Tapping the title adds the tree as a fragment tagged TAG_MENU_GROUP_FRAGMENT. Its view
        // exists only once the transaction has run.
        settle { menu.supportFragmentManager.findFragmentByTag("TAG_MENU_GROUP_FRAGMENT")?.view != null }
        val tree = menu.supportFragmentManager.findFragmentByTag("TAG_MENU_GROUP_FRAGMENT")!!.requireView()
            .findViewById<RecyclerView>(R.id.list)
        assertTrue(texts(tree).toString(), texts(tree).containsAll(listOf("Pizza", "Sushi", "Drinks")))
        // Sushi is tapped first so that Sets is listed to tap; choosing Sets closes the tree.
        clickRow(tree, "Sushi")
        clickRow(tree, "Sets")
        settle { menu.supportFragmentManager.findFragmentByTag("TAG_MENU_GROUP_FRAGMENT") == null }
        assertNull(menu.supportFragmentManager.findFragmentByTag("TAG_MENU_GROUP_FRAGMENT"))
        // After the scroll, the first visible position must hold the chosen group's first item,
        // Party set.
        val first = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val row = ((list.adapter as MenuAdapter).data as List<*>)[first] as UiMenuItem
        assertEquals("Party set", row.menuItem.name)

        menu.findViewById<View>(R.id.menu_title_container).performClick()
        settle { menu.supportFragmentManager.findFragmentByTag("TAG_MENU_GROUP_FRAGMENT") != null }
        // Back with the tree open closes only the tree; the menu activity keeps running.
        menu.onBackPressedDispatcher.onBackPressed()
        settle { menu.supportFragmentManager.findFragmentByTag("TAG_MENU_GROUP_FRAGMENT") == null }
        assertNull(menu.supportFragmentManager.findFragmentByTag("TAG_MENU_GROUP_FRAGMENT"))
        assertFalse(menu.isFinishing)
    }

    @Test
    fun aClosedRegionShowsTheClosedOrPreorderDialogOncePerStart() {
        // 02:00 in the region (UTC+3): the stand-in's region 1 works from 10:00
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 12, 15, 2, 0, DateTimeZone.forOffsetHours(3)).millis)
        AppSettings.addressSelected = true
        val controller = Robolectric.buildActivity(MenuActivity::class.java).setup()
        settle { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        val shown = texts(dialog.window!!.decorView)
        assertTrue(shown.toString(), shown.contains("We are closed now"))
        // The dialog names the region's opening time, 10:00.
        assertTrue(shown.toString(), shown.any { it.contains("from 10:00") })
        dialog.dismiss()

        // Pausing and resuming the same activity must not bring the dialog back. The 1_500 wait
        // gives a repeat time to appear, and the latest dialog is still the dismissed one.
        controller.pause().resume()
        settle(1_500) { false }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aRegionWithoutTheChosenTypeOffersTheOtherOne() {
        // noon in the region: the stand-in's own region is open, so only the check below shows a dialog
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 12, 15, 12, 0, DateTimeZone.forOffsetHours(3)).millis)
        AppSettings.addressSelected = true
        val menu = launch()
        menuList(menu)
        // Days 1 to 7 at 10:00-23:00 keep the region open at noon, so only the missing delivery
        // method can raise a dialog.
        val week = (1..7).map { WorkingHour(it, "10:00", "23:00") }
        // A utcOffset of 180 minutes matches the UTC+3 clock above, and the region offers only
        // pickup.
        val pickupOnly = Region(id = 1, name = "Central", utcOffset = 180,
            shippingMethods = ShippingMethods(pickup = StartupShippingMethod(type = ShippingType.PICKUP, workingHours = week)))
        // Calling onRegionSelected directly skips the region picker; the dialog then offers to
        // switch to pickup.
        menu.onRegionSelected(pickupOnly)
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(shown.containsAll(listOf(menu.getString(R.string.delivery_is_not_available), menu.getString(R.string.switch_to_pickup))))
    }

    @Test
    fun aCartWithItemsLeavesAReminderThatAnEmptyCartCancels() {
        val controller = Robolectric.buildActivity(MenuActivity::class.java).setup()
        val menu = controller.get()
        val list = menuList(menu)
        // Child 0 of the list is taken to be an item row.
        val row = list.getChildViewHolder(list.getChildAt(0)) as MenuItemViewHolder
        row.binding.cartButton.getChildAt(0).performClick()
        settle { row.binding.cartButton.counter.text.toString() == "1" }
        // Stopping with a non-empty cart schedules an alarm whose PendingIntent targets
        // OrderCompleteReceiver.
        controller.pause().stop()
        val alarms = shadowOf(menu.getSystemService(AlarmManager::class.java))
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(OrderCompleteReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        // Delivering the saved intent by hand posts exactly one notification, titled with the cart
        // reminder.
        OrderCompleteReceiver().onReceive(menu, shadowOf(alarm.operation).savedIntent)
        val posted = shadowOf(menu.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(menu.getString(R.string.cart_reminder_title), shadowOf(posted.single()).contentTitle)

        controller.restart().resume()
        ((row.binding.cartButton.getChildAt(1) as ViewGroup).getChildAt(0)).performClick()
        settle { row.binding.cartButton.counter.text.toString() == "0" }
        controller.pause().stop()
        // Stopping with an empty cart leaves no alarm, so the earlier reminder is cancelled.
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun tagsChosenFromTheSearchFindOnlyItemsCarryingAllOfThem() {
        val menu = launch()
        menuList(menu)
        menu.findViewById<View>(R.id.search_bar).performClick()
        settle { menu.supportFragmentManager.findFragmentByTag("TAG_ITEM_SEARCH_FRAGMENT")?.view != null }
        val search = menu.supportFragmentManager.findFragmentByTag("TAG_ITEM_SEARCH_FRAGMENT")!!.requireView()
        search.findViewById<View>(R.id.search_tags_button).performClick()
        // The search's tag button starts TagsActivity for a result. It is built from that intent
        // so its result can be handed back by hand.
        val started = shadowOf(menu).nextStartedActivityForResult
        val tags = Robolectric.buildActivity(TagsActivity::class.java, started.intent).setup().get()
        val chips = tags.findViewById<ViewGroup>(R.id.tags_container)
        settle { chips.childCount == 4 }
        // Spicy, New and Hit: only Diablo carries all three, so Vegetarian (on no such item) is disabled
        val counter = tags.findViewById<TextView>(R.id.tags_count)
        // withIndex gives 0, 1 and 2 for Spicy, New and Hit, so the counter is awaited with chosen
        // + 1, that is 1, 2 and 3.
        for ((chosen, name) in listOf("Spicy", "New", "Hit").withIndex()) {
            (0 until chips.childCount).map { chips.getChildAt(it) }.first { texts(it).contains(name) }.performClick()
            settle { counter.text.toString() == tags.getString(R.string.show_up_to_num_itmes, chosen + 1) }
        }
        assertEquals(tags.getString(R.string.show_up_to_num_itmes, 3), counter.text.toString())
        assertEquals(listOf("Vegetarian"), (0 until chips.childCount).map { chips.getChildAt(it) }.filter { !it.isEnabled }.flatMap { texts(it) })
        tags.findViewById<View>(R.id.tags_apply).performClick()
        // a tap that comes after the apply leaves the applied choice as it was
        (0 until chips.childCount).map { chips.getChildAt(it) }.first { texts(it).contains("Hit") }.performClick()
        // The tags screen's own result code and intent are passed to the menu, so the search gets
        // what apply stored.
        shadowOf(menu).receiveResult(started.intent, shadowOf(tags).resultCode, shadowOf(tags).resultIntent)
        val results = search.findViewById<RecyclerView>(R.id.search_results)
        settle { results.childCount > 0 }
        // The tag button now reads the number of chosen tags, 3.
        assertEquals(menu.getString(R.string.search_tags_count, 3), search.findViewById<TextView>(R.id.search_tags_button).text.toString())
        assertEquals(listOf("Diablo"), (results.adapter as app.search.MenuItemAdapter).items.map { it.name })

        // a result row bound again without recycling ends its earlier cart subscription
        val row = results.getChildViewHolder(results.getChildAt(0)) as app.search.MenuItemViewHolder
        val followed = row.subscription
        results.adapter!!.bindViewHolder(row, 0)
        assertTrue(followed.isDisposed)
    }

    @Test
    fun aStopListedItemShowsNotAvailableInItsRowAndCard() {
        // the user has chosen the delivery address on the map; region 1's stop list holds Diablo and Cola
        AppSettings.addressSelected = true
        val menu = launch()
        val list = menuList(menu)
        fun row(name: String): MenuItemViewHolder {
            // Scrolls the named item into view and waits for its holder, because rows far down the
            // list are not laid out until scrolled to.
            val position = ((list.adapter as MenuAdapter).data as List<*>).indexOfFirst { (it as UiMenuItem).menuItem.name == name }
            list.scrollToPosition(position)
            settle { list.findViewHolderForAdapterPosition(position) != null }
            return list.findViewHolderForAdapterPosition(position) as MenuItemViewHolder
        }
        for ((name, stopListed) in listOf("Chicken BBQ" to false, "Diablo" to true)) {
            val holder = row(name)
            // A stop-listed row is dimmed to half alpha, shows notAvailable and hides its cart
            // button. An available row stays fully opaque and keeps the cart button.
            assertEquals(name, if (stopListed) 0.5f else 1f, holder.itemView.alpha)
            assertEquals(name, stopListed, (holder.binding.notAvailable as View).visibility == View.VISIBLE)
            assertEquals(name, !stopListed, holder.binding.cartButton.visibility == View.VISIBLE)
        }
        row("Diablo").itemView.performClick()
        // The detail screen is built from the intent that the row tap started for a result.
        val card = Robolectric.buildActivity(ItemDetailActivity::class.java, shadowOf(menu).nextStartedActivityForResult.intent).setup().get()
        // The detail screen shows items as fragment pages; a page is found by the item name among
        // the fragments' views.
        fun page(name: String) = card.supportFragmentManager.fragments.mapNotNull { it.view }.firstOrNull { texts(it).contains(name) }
        settle { page("Diablo") != null && page("Chicken BBQ") != null }
        for ((name, stopListed) in listOf("Chicken BBQ" to false, "Diablo" to true)) {
            assertEquals(name, stopListed, page(name)!!.findViewById<View>(R.id.notAvailable).visibility == View.VISIBLE)
            assertEquals(name, !stopListed, page(name)!!.findViewById<View>(R.id.buttonsContainer).visibility == View.VISIBLE)
        }
    }

    @Test
    fun deliveryBarOpensTheOrderTypeAndNoNetworkShowsTheSnackbar() {
        val cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
        // The connectivity shadow reports no active network, so the menu shows the no-internet
        // snackbar with a retry action.
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        val menu = launch()
        menuList(menu)
        // The delivery bar still shows the region and the address alongside the snackbar texts.
        val expected = listOf("Central", "Main street 1", menu.getString(R.string.error_no_internet), menu.getString(R.string.retry))
        settle { texts(menu.window.decorView).containsAll(expected) }
        val shown = texts(menu.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(expected))
        menu.findViewById<View>(R.id.delivery_content).performClick()
        assertEquals(SelectOrderTypeActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    /**
     * Undoes setCurrentMillisFixed so a fixed time from one test never reaches the next.
     */
    @After
    fun realClock() = DateTimeUtils.setCurrentMillisSystem()
}
