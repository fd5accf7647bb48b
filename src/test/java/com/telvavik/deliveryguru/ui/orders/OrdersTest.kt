/*
 * Drives the orders history, an order's details and its cart refill in Robolectric, with StandIn's
 * server started once for the class and stopped after all tests. Each test signs in, creates
 * orders through StandIn, builds the activity and polls with settle until the asynchronous load
 * has drawn what it checks. The open helper builds OrderActivity for one order id and waits for
 * its content, and step turns the step view into a number. Tests can then compare an order's age,
 * its cancellation or its repeat with what the screen shows.
 */
package com.telvavik.deliveryguru.ui.orders

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.StandIn
import com.telvavik.deliveryguru.ui.StandIn.call
import com.telvavik.deliveryguru.ui.StandIn.field
import com.telvavik.deliveryguru.StartApp.Companion.settle
import com.telvavik.deliveryguru.StartApp.Companion.texts
import com.telvavik.deliveryguru.ui.cart.CartActivity
import com.telvavik.deliveryguru.ui.order.OrderActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The orders screens against the server stand-in: the history, an order's details with its steps, cancel and repeat. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = StandIn.start()

        @AfterClass @JvmStatic
        fun stopServer() = StandIn.server.stop()
    }

    /**
     * The id goes in as a Long extra, so an id string that is not a number throws here. setup()
     * runs create, start and resume, and the activity is returned only once its content view is
     * shown.
     */
    private fun open(orderId: String): OrderActivity {
        val intent = Intent().putExtra("PARAM_ORDER_ID", orderId.toLong()).putExtra("PARAM_FROM_ACTIVE_ORDERS", false)
        val order = Robolectric.buildActivity(OrderActivity::class.java, intent).setup().get()
        settle { order.findViewById<View>(R.id.content).isShown }
        return order
    }

    /** The step the order's step view shows: the captions lit (0 accepted ... 3 delivered), or -1 when it is hidden. */
    private fun step(order: OrderActivity): Int {
        val steps = order.findViewById<View>(R.id.stepView)
        if (steps.visibility != View.VISIBLE) return -1
        val lit = order.getColor(R.color.uikit_text_primary)
        // Counts the captions drawn in the primary text color, without checking which ones. For
        // example, title1 and title2 lit gives 2, and a visible view with none lit gives 0.
        return listOf(R.id.title1, R.id.title2, R.id.title3).count { steps.findViewById<TextView>(it).currentTextColor == lit }
    }

    @Test
    fun ordersHistoryListsTheOrdersAndOpensOne() {
        StandIn.signIn("+79005556677", "Eve")
        val first = StandIn.order()
        val second = StandIn.order()
        val orders = Robolectric.buildActivity(OrdersActivity::class.java).setup().get()
        val list = orders.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for exactly the two orders made by this sign-in. texts then collects every string
        // the rows show, including the "new" status.
        settle { list.childCount == 2 }
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Order ${field(second, "number")}", "Order ${field(first, "number")}", "new")))
        // Row 0 must be the newer order, because the started OrderActivity is expected to carry
        // second's id.
        list.getChildAt(0).findViewById<View>(R.id.orderSurface).performClick()
        val opened = shadowOf(orders).nextStartedActivityForResult
        assertEquals(OrderActivity::class.java.name, opened.intent.component!!.className)
        assertEquals(field(second, "id").toLong(), opened.intent.getLongExtra("PARAM_ORDER_ID", 0))
    }

    @Test
    fun orderStepsFollowTheOrdersAgeAndCancelHidesThem() {
        StandIn.signIn("+79006667788", "Fay")
        // Each pair is an order's age in minutes and the step it should show: 0 gives 0, and 5, 15
        // and 25 give 1, 2 and 3. A new order is made on each pass, so one order's age never
        // affects the next.
        for ((minutes, expected) in listOf(0L to 0, 5L to 1, 15L to 2, 25L to 3)) {
            val id = field(StandIn.order(), "id")
            StandIn.age(id.toLong(), minutes)
            assertEquals("after $minutes min", expected, step(open(id)))
        }

        val id = field(StandIn.order(), "id")
        val order = open(id)
        order.findViewById<View>(R.id.cancelButton).performClick()
        // Cancel goes through the server, so the test waits for the step view to hide. It then
        // reads the order back from the server to see its status.
        settle { step(order) == -1 }
        assertEquals(-1, step(order))
        assertEquals("cancelled", field(call("GET", "orders/$id"), "status"))
    }

    @Test
    fun repeatFillsTheCartWithTheOrdersLines() {
        StandIn.signIn("+79007778899", "Gus")
        // Margherita 35 cm with extra cheese (450 + 150 + 60) twice, and a lemonade (190)
        val placed = StandIn.order("[{\"menuItemId\":1,\"count\":2,\"modifiers\":[{\"id\":2,\"quantity\":1},{\"id\":3,\"quantity\":1}]}," +
            "{\"menuItemId\":11,\"count\":1}]")
        val order = open(field(placed, "id"))
        order.findViewById<View>(R.id.repeatButton).performClick()
        // Repeat starts the cart only after its work is done, so the intent is peeked until
        // present and then taken.
        settle { shadowOf(order).peekNextStartedActivity() != null }
        val intent = shadowOf(order).nextStartedActivity
        assertEquals(CartActivity::class.java.name, intent.component!!.className)

        val cart = Robolectric.buildActivity(CartActivity::class.java, intent).setup().get()
        val total = cart.findViewById<TextView>(R.id.totalView)
        // 1510 is (450 + 150 + 60) × 2 = 1320 for the pizzas plus 190 for the lemonade, summed by
        // the cart from the lines the repeat put in.
        settle { total.text.toString() == "Total: 1510 RUB" }
        assertEquals("Total: 1510 RUB", total.text.toString())
        val lines = cart.cartManager().items
        // The cart keeps the order's line order and counts: item 1 twice, then item 11 once.
        assertEquals(listOf(1L to 2, 11L to 1), lines.map { it.menuItem.id to it.data.count })
        // The pizza line keeps both modifiers, with ids 2 and 3.
        assertEquals(listOf(2L, 3L), lines[0].data.modifiers.map { it.id })
    }
}
