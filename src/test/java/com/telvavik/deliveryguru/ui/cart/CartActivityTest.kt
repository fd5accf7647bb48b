/*
 * Exercises the cart screen against the StubServer's menu and cart check. Each test starts with a
 * saved delivery order for region 1 and fills the app's CartManager from the loaded menu. It then
 * builds CartActivity and drives its rows with clicks and synthetic touch events. Rows are read
 * straight from the binding's itemsContainer, and outcomes are checked in the views, in started
 * intents and in CartManager's item list, which the cart screen and the product screens share
 * through the app's component.
 */
package com.telvavik.deliveryguru.ui.cart

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.CartModifier
import app.inject.AppComponent
import com.daimajia.swipe.SwipeLayout
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.dish.CartItemDetailActivity
import com.telvavik.deliveryguru.ui.dish.ItemDetailActivity
import com.telvavik.deliveryguru.ui.widget.CartButton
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
import org.robolectric.shadows.ShadowToast
import com.telvavik.deliveryguru.StartApp.Companion.settle
import com.telvavik.deliveryguru.StartApp.Companion.texts

@RunWith(RobolectricTestRunner::class)
class CartActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = StandIn.start()

        @AfterClass @JvmStatic
        fun stopServer() = StandIn.server.stop()
    }

    /**
     * A getter, so every use reads the component of the current App instance.
     */
    private val component get() = App.instance.appComponent as AppComponent

    @Before
    fun savedDeliveryOrder() = StandIn.savedDeliveryOrder()

    /** Puts the named products into the cart as the menu does; [modifiers] names the first one's modifiers. */
    private fun fillCart(vararg names: String, modifiers: List<String> = emptyList()) {
        val menu = component.menuRepositoryProvider.get().getMenu(false).blockingGet()
        // Items are looked up by display name, and first throws if the menu has no such name.
        names.forEachIndexed { i, name ->
            val item = menu.items.first { it.name == name }
            // Only the first name gets modifiers, those whose names are listed; each is added with
            // count 1.
            val chosen = if (i > 0) emptyList() else item.modifierGroups.flatMap { it.modifiers }.filter { it.name in modifiers }
            component.cartManagerProvider.get().add(item, item.groupId, chosen.map { CartModifier(it.id, 1) })
        }
    }

    private fun launch(): CartActivity = Robolectric.buildActivity(CartActivity::class.java).setup().get()

    /**
     * The rows are the container's direct children, in order, one per cart line.
     */
    private fun rows(cart: CartActivity) = (0 until cart.binding.itemsContainer.childCount).map { cart.binding.itemsContainer.getChildAt(it) }

    /**
     * Depth-first search for the first CartButton in a view tree, or null when there is none.
     */
    private fun findButton(v: View): CartButton? = when (v) {
        is CartButton -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findButton(v.getChildAt(it)) }
        else -> null
    }

    /**
     * A down at x=300 and a move to x=100 at the same height, 200 px left within 50 ms, with no
     * ACTION_UP, leaves the row's SwipeLayout in its swiped state before itemLayout is clicked.
     */
    private fun swipeLeft(row: View) {
        val swipe = row.findViewById<SwipeLayout>(R.id.swipeLayout)
        val t = SystemClock.uptimeMillis()
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 10f, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100f, 10f, 0))
    }

    @Test
    fun cartShowsItsRowsAndTotalSwipeDeletesARowTapOpensItAndTheRecommendedStripOpensAProduct() {
        fillCart("Margherita", "Pepperoni")
        val cart = launch()
        settle { rows(cart).size == 2 }
        assertTrue(texts(cart.binding.itemsContainer).toString(), texts(cart.binding.itemsContainer).containsAll(listOf("Margherita", "Pepperoni")))
        // The 1000 is Margherita's 450 plus Pepperoni's 550, as the 450 left after the deletion
        // shows.
        assertEquals("Total: 1000 RUB", cart.binding.totalView.text.toString())

        // Swiping the second row and clicking its itemLayout must remove Pepperoni from the cart.
        swipeLeft(rows(cart)[1])
        rows(cart)[1].findViewById<View>(R.id.itemLayout).performClick()
        settle { rows(cart).size == 1 }
        assertEquals(listOf("Margherita"), rows(cart).map { it.findViewById<TextView>(R.id.nameText).text.toString() })
        assertEquals("Total: 450 RUB", cart.binding.totalView.text.toString())

        rows(cart)[0].findViewById<View>(R.id.contentLayout).performClick()
        val card = shadowOf(cart).nextStartedActivity
        assertEquals(CartItemDetailActivity::class.java.name, card.component!!.className)
        val margherita = component.cartManagerProvider.get().items.single().menuItem
        // The card is opened by cart line id, not product id, so two lines of one product can be
        // told apart.
        assertEquals(component.cartManagerProvider.get().items.single().id, card.getLongExtra("PARAM_CART_ITEM_ID", -1))

        val strip = cart.findViewById<View>(R.id.recommendedView).findViewById<RecyclerView>(R.id.recyclerView)
        // The recommended strip loads on its own and is checked only once it is visible and has
        // rows.
        settle { strip.childCount > 0 && cart.findViewById<View>(R.id.recommendedView).visibility == View.VISIBLE }
        // The strip must leave out Margherita, already in the cart, and show an item priced 590
        // RUB.
        assertTrue(texts(strip).toString(), texts(strip).isNotEmpty() && "Margherita" !in texts(strip) && "590 RUB" in texts(strip))
        strip.getChildAt(0).performClick()
        val product = shadowOf(cart).nextStartedActivity
        assertEquals(ItemDetailActivity::class.java.name, product.component!!.className)
        // CLEAR_TOP is tested by masking, since other flags may be set as well.
        assertTrue(product.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        val productCard = Robolectric.buildActivity(ItemDetailActivity::class.java, product).setup().get()
        lateinit var add: View
        // Waits for the product card's CartButton to be shown, keeping its first child as the add
        // control.
        settle { findButton(productCard.window.decorView)?.also { add = it.getChildAt(0) }?.isShown == true }
        add.performClick()
        settle { component.cartManagerProvider.get().items.size == 2 }
        // The new line follows the existing one, and its product is the one whose id the intent
        // carried.
        assertEquals(listOf(margherita.id, product.getLongExtra("EXTRA_ITEM_ID", -1)), component.cartManagerProvider.get().items.map { it.menuItem.id })
    }

    @Test
    fun twoLinesOfOneProductEachOpenTheirOwnCardAndCountThemselves() {
        fillCart("Margherita")
        val cartManager = component.cartManagerProvider.get()
        val margherita = cartManager.items.single().menuItem
        val chosen = margherita.modifierGroups.flatMap { it.modifiers }.filter { it.name in listOf("35 cm", "Extra cheese") }
        // Two adds with 35 cm and Extra cheese are expected to form a second line with count 2,
        // apart from the plain Margherita.
        repeat(2) { cartManager.add(margherita, margherita.groupId, chosen.map { CartModifier(it.id, 1) }) }
        val cart = launch()
        settle { rows(cart).size == 2 }

        rows(cart)[1].findViewById<View>(R.id.contentLayout).performClick()
        val intent = shadowOf(cart).nextStartedActivity
        // Row 1 opens items[1], so rows follow CartManager's order.
        assertEquals(cartManager.items[1].id, intent.getLongExtra("PARAM_CART_ITEM_ID", -1))
        val card = Robolectric.buildActivity(CartItemDetailActivity::class.java, intent).setup().get()
        // The card's CartButton shows that line's own count, 2, and its modifiers are listed
        // joined by ", ".
        settle { findButton(card.window.decorView)?.count == 2 }
        assertTrue(texts(card.window.decorView).toString(), "35 cm, Extra cheese" in texts(card.window.decorView))

        ((findButton(rows(cart)[0])!!.getChildAt(1) as ViewGroup).getChildAt(0)).performClick()
        // The control clicked in the first row's CartButton removes the plain line of count 1,
        // leaving only the line with modifiers and its count of 2.
        settle { cartManager.items.size == 1 }
        assertEquals(listOf(2), cartManager.items.map { it.count })
        assertEquals(chosen.map { it.id }, cartManager.items.single().data.modifiers.map { it.id })
    }

    @Test
    fun aLineCountsItsModifiersInItsPriceAndTheTotalAsTheServersCartCheckDoes() {
        // Both names are Margherita, but only the first gets the three modifiers, so they form two
        // lines.
        fillCart("Margherita", "Margherita", modifiers = listOf("35 cm", "Extra cheese", "Bacon"))
        val cart = launch()
        settle { rows(cart).size == 2 }
        // The modified line costs 750 against the plain 450, so its three modifiers add 300; the
        // total is 750 + 450 = 1200.
        assertEquals(listOf("750 RUB", "450 RUB"), rows(cart).map { it.findViewById<TextView>(R.id.totalText).text.toString() })
        assertEquals("Total: 1200 RUB", cart.binding.totalView.text.toString())

        // The server's cart check agrees, and the lines it hands back keep their own prices and modifiers.
        val checked = component.cartRepositoryProvider.get().validate(false).blockingGet()
        assertEquals(1200.0, checked.itemsPrice, 0.0)
        assertEquals(listOf(750.0, 450.0), component.cartManagerProvider.get().items.map { it.totalPrice().toDouble() })
        val modifiers = { rows(cart)[0].findViewById<TextView>(R.id.descriptionText).text.toString() }
        // The row's modifier text is polled, since it may be redrawn after the check replaces the
        // lines.
        settle { modifiers() == "35 cm, Extra cheese, Bacon" }
        assertEquals("35 cm, Extra cheese, Bacon", modifiers())
    }

    @Test
    fun aBadOrExpiredPromoCodeShowsWhyAndLeavesTheTotal() {
        fillCart("Margherita", "Pepperoni")
        val cart = launch()
        settle { rows(cart).size == 2 }
        // Both codes are tried in turn on the same screen, each expected to show its own toast
        // text.
        for ((code, message) in listOf("NOPE" to "Unknown promo code", "OLD5" to "The promo code OLD5 has expired")) {
            cart.binding.promoCodeView.setText(code)
            cart.binding.applyPromoButton.performClick()
            settle { ShadowToast.getTextOfLatestToast() == message }
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // Neither code was added to the applied promo codes, and the total stays at 1000.
        assertEquals(0, cart.binding.promoCodesContainer.childCount)
        assertEquals("Total: 1000 RUB", cart.binding.totalView.text.toString())
    }
}
