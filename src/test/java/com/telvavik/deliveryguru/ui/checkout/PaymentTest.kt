/*
 * Drives the checkout payment flow under Robolectric against StandIn's server. Each test starts
 * from a freshly signed-in user with a delivery order and two pizzas in the cart, picks a payment
 * method on PaymentMethodActivity, submits the checkout, and then checks the order or its payment
 * status by calling the server directly with the user's token. The helpers find views by their
 * visible text and click the nearest parent that listens for clicks. choosePayment replays the
 * start-for-result round trip between CheckoutActivity and the payment screen by hand. The
 * server's clock is pinned once per class, and the Google Pay test answer is reset to not ready
 * after every test.
 */
package com.telvavik.deliveryguru.ui.checkout

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.delivery.functions.ProfileRepository
import app.inject.AppComponent
import app.menu.MenuItem
import com.google.android.gms.wallet.PaymentsClient
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.AddressJson
import com.telvavik.deliveryguru.data.api.models.Coordinates
import com.telvavik.deliveryguru.entity.OrderDetails
import com.telvavik.deliveryguru.entity.ShippingType
import com.telvavik.deliveryguru.ui.cards.CardsActivity
import com.telvavik.deliveryguru.ui.checkout.paymentmethod.PaymentMethodActivity
import com.telvavik.deliveryguru.ui.onlinepayment.OnlinePaymentActivity
import com.telvavik.deliveryguru.utils.AppSettings
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.telvavik.deliveryguru.StartApp.Companion.settle
import com.telvavik.deliveryguru.StartApp.Companion.texts
import com.telvavik.deliveryguru.ui.StandIn
import com.telvavik.deliveryguru.ui.StandIn.call
import com.telvavik.deliveryguru.ui.StandIn.field
import com.telvavik.deliveryguru.ui.StandIn.signIn

/** Paying for an order: the method chosen on the payment screen, Google Pay, the bank's page and the saved cards. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    companion object {
        /**
         * Counts sign-ins across the whole class so each test gets its own phone number. JUnit
         * builds a new test instance per test, but this companion value persists, so it is never
         * reset between tests.
         */
        private var users = 0

        @BeforeClass @JvmStatic
        fun startServer() {
            StandIn.start()
            // an order is taken only while the region works (10:00-23:00 there): the stand-in's day is at noon
            val zone = java.time.ZoneOffset.ofHours(3)
            // The date comes from the real clock at UTC+3, so only the time of day is fixed.
            StandIn.server.clock = java.time.Clock.fixed(java.time.LocalDate.now(zone).atTime(12, 0).toInstant(zone), zone)
        }

        @AfterClass @JvmStatic
        fun stopServer() = StandIn.server.stop()
    }

    /**
     * The signed-in user's auth token, captured right after signIn. It is passed to every direct
     * server call so those calls act as the same user the app is using.
     */
    private lateinit var token: String

    /** A new user signed in on the stand-in, delivery to an address in region 1, Margherita and Pepperoni in the cart. */
    @Before
    fun signedInWithTwoPizzasInTheCart() {
        // The pre-increment makes the first test's suffix 1001 and the second's 1002, so no two
        // tests share a phone number.
        signIn("+7900100" + (1000 + ++users), "Pat")
        // The non-null assertion fails setup at once if sign-in left no token.
        token = AppSettings.authToken!!
        // Set before any screen is built, so the checkout starts from a delivery order with an
        // address and a desired time already filled in.
        AppSettings.orderDetails = OrderDetails(shippingType = ShippingType.DELIVERY,
            address = AddressJson(address = "Main street 1", coordinates = Coordinates(55.7558, 37.6173))).apply { desiredAt = "2030-01-01T12:00:00Z" }
        // Items go through the app's own cart manager so the checkout sees them; 450 + 550 makes a
        // cart of 1000.
        val cart = (App.instance.appComponent as AppComponent).cartManagerProvider.get()
        cart.add(MenuItem(1, 11, "Margherita", priceValue = 450.0))
        cart.add(MenuItem(2, 11, "Pepperoni", priceValue = 550.0))
    }

    /**
     * Resets the Google Pay answer so a ready answer set in one test never reaches the next.
     */
    @After
    fun googlePayNotReady() = PaymentsClient.setTestAnswer(false, null)

    /** Cards saved on the server the way the bank's page saves them (an order paid online with each), and the profile as sign-in loads it. */
    private fun savedCards(vararg numbers: String) {
        for (number in numbers) {
            // Each card costs one order of item 2 paid online. The order id is read from the reply
            // with field, then the card form is posted to pay/<id> without a token, as the bank
            // page's form would post it.
            val order = call("POST", "orders", "{\"regionId\":1,\"shippingType\":\"DELIVERY\",\"paymentMethod\":\"online_card\"," +
                "\"address\":{\"address\":\"Main street 1\",\"coordinates\":{\"lat\":55.7558,\"lon\":37.6173}},\"items\":[{\"id\":2,\"count\":1}]}", token)
            call("POST", "pay/" + field(order, "id"), "card=$number", type = "application/x-www-form-urlencoded")
        }
        // Blocking on the first emission makes the new cards visible to the screens built right
        // after, such as the "**** 1111" row.
        ProfileRepository((App.instance.appComponent as AppComponent).apiServiceProvider.get()).load().blockingFirst()
    }

    /**
     * Depth-first search for the first visible TextView whose text equals text exactly. A hidden
     * ViewGroup hides its whole subtree, and null means nothing matched.
     */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the text: the click goes to the first view up from it that listens, as a touch would. */
    private fun click(activity: Activity, text: String) {
        // A missing text gives an empty sequence, and first then throws; it also throws when no
        // ancestor listens. Idling the main looper afterwards runs whatever the click posted.
        generateSequence(find(activity.window.decorView, text)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Passing the checkout's intent lets the screen run as if the checkout had started it. Waiting
     * for "Cash" means the method list has been built.
     */
    private fun paymentScreen(intent: Intent? = null): PaymentMethodActivity =
        Robolectric.buildActivity(PaymentMethodActivity::class.java, intent).setup().get().also { screen ->
            settle { texts(screen.window.decorView).contains("Cash") }
        }

    /**
     * Returns only once the checkout's region is non-null, so later clicks act on a loaded screen.
     */
    private fun checkout(): CheckoutActivity =
        Robolectric.buildActivity(CheckoutActivity::class.java).setup().get().also { settle { it.region != null } }

    /** Opens the payment screen from the checkout, lets [pick] choose there and hands the screen's result back. */
    private fun choosePayment(checkout: CheckoutActivity, pick: (PaymentMethodActivity) -> Unit) {
        // Robolectric records started activities instead of launching them, so the payment screen
        // is built by hand from the recorded intent.
        checkout.binding.paymentSection.root.performClick()
        val started = shadowOf(checkout).nextStartedActivityForResult
        // Takes the same start off the plain started-activities queue as well, so that submit's
        // peekNextStartedActivity sees only what the submit itself starts.
        shadowOf(checkout).nextStartedActivity
        val screen = paymentScreen(started.intent)
        pick(screen)
        // A pick must both finish the screen and set RESULT_OK. The result goes back with null
        // data, since the choice itself is read from AppSettings.orderDetails.
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(checkout).receiveResult(started.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun submit(checkout: CheckoutActivity): Intent {
        checkout.binding.submitButton.performClick()
        // Waits until submitting starts another activity: CheckoutSuccessActivity or
        // OnlinePaymentActivity, depending on the method. nextStartedActivity then removes it from
        // the queue.
        settle { shadowOf(checkout).peekNextStartedActivity() != null }
        return shadowOf(checkout).nextStartedActivity
    }

    /**
     * The order id arrives as the PARAM_ORDER_ID extra; a missing extra reads as 0.
     */
    private fun orderOf(intent: Intent) = call("GET", "orders/" + intent.getLongExtra("PARAM_ORDER_ID", 0), token = token)

    private fun paymentStatus(intent: Intent) = field(call("GET", "orders/${intent.getLongExtra("PARAM_ORDER_ID", 0)}/payment_status", token = token), "status")

    @Test
    fun theOrderCarriesTheMethodChosenOnThePaymentScreen() {
        val checkout = checkout()
        choosePayment(checkout) { click(it, "Card to the courier") }
        assertEquals("Card to the courier", checkout.binding.paymentSection.valueView.text.toString())

        val success = submit(checkout)
        assertEquals(CheckoutSuccessActivity::class.java.name, success.component!!.className)
        // The server's order JSON holds paymentMethod as an object. The regex captures its type,
        // which for "Card to the courier" is offline_card.
        assertEquals("offline_card", Regex("\"paymentMethod\":\\{\"type\":\"([^\"]+)\"").find(orderOf(success))!!.groupValues[1])
    }

    @Test
    fun cashWithAndWithoutChangeASavedCardAndANewOneConfirmOnThePaymentScreen() {
        savedCards("4111111111111111")
        val cash = paymentScreen()
        click(cash, "Cash")
        // Cash does not close the screen yet. It sets the result and the method, and leaves
        // changeFor null until a change amount is picked.
        assertFalse(cash.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(cash).resultCode)
        assertEquals("cash", AppSettings.orderDetails.paymentMethod?.type)
        assertNull(AppSettings.orderDetails.changeFor)
        // Tapping the first button in pm_change_buttons writes its tag to changeFor and finishes
        // the screen.
        val banknote = cash.findViewById<ViewGroup>(R.id.pm_change_buttons).getChildAt(0)
        banknote.performClick()
        assertTrue(cash.isFinishing)
        assertEquals(banknote.tag, AppSettings.orderDetails.changeFor)

        val card = paymentScreen()
        click(card, "Card online")
        // Card online also keeps the screen open until a card is picked. Picking the saved card
        // stores it and clears the changeFor left by the cash choice.
        assertFalse(card.isFinishing)
        click(card, "**** 1111")
        assertTrue(card.isFinishing)
        assertEquals("online_card", AppSettings.orderDetails.paymentMethod?.type)
        assertEquals(AppSettings.userPaymentBindings.cards[0].id, AppSettings.orderDetails.card?.id)
        assertNull(AppSettings.orderDetails.changeFor)

        val newCard = paymentScreen()
        click(newCard, "Card online")
        // "A new one" finishes the screen with no card stored.
        click(newCard, "A new one")
        assertTrue(newCard.isFinishing)
        assertNull(AppSettings.orderDetails.card)
    }

    @Test
    fun googlePayIsOfferedOnlyWhenReadyAndPaysTheOrder() {
        val notReady = paymentScreen()
        // Without a ready answer from PaymentsClient the option is never offered.
        assertFalse(texts(notReady.window.decorView).contains("Google Pay"))

        // The ready answer carries a token payload. The screen shows Google Pay only after it
        // hears back, hence the settle inside the pick.
        PaymentsClient.setTestAnswer(true, "{\"paymentMethodData\":{\"tokenizationData\":{\"token\":\"gpay-token\"}}}")
        val checkout = checkout()
        choosePayment(checkout) { screen ->
            settle { texts(screen.window.decorView).contains("Google Pay") }
            click(screen, "Google Pay")
        }
        val success = submit(checkout)
        assertEquals(CheckoutSuccessActivity::class.java.name, success.component!!.className)
        // The order is already paid by the time the success screen starts, so the server reports
        // SUCCESS.
        assertEquals("SUCCESS", paymentStatus(success))
    }

    @Test
    fun aNewCardIsPaidOnTheBankPageOpenedFromTheCheckout() {
        val checkout = checkout()
        choosePayment(checkout) { click(it, "Card online") }
        val bank = submit(checkout)
        // With no card chosen, submitting opens OnlinePaymentActivity with the order id instead of
        // the success screen.
        assertEquals(OnlinePaymentActivity::class.java.name, bank.component!!.className)

        val payment = Robolectric.buildActivity(OnlinePaymentActivity::class.java, bank).setup().get()
        val page = StandIn.server.baseUrl() + "pay/" + bank.getLongExtra("PARAM_ORDER_ID", 0)
        // Breadth-first walk: each step maps one level of views to all their children, and
        // ifEmpty(null) ends the sequence after the leaves. The first WebView found at any level
        // is the page view.
        val webView = payment.findViewById<ViewGroup>(android.R.id.content).let { root ->
            generateSequence(listOf<View>(root)) { views -> views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null } }
                .flatten().filterIsInstance<WebView>().first()
        }
        // The page is the server's pay/<order id> form, the same one savedCards posts to.
        settle { shadowOf(webView).lastLoadedUrl == page }
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        val client = shadowOf(webView).webViewClient
        // The first finished load is the page itself arriving.
        client.onPageFinished(webView, page)

        // the page left without paying: the order stays unpaid and the screen waits
        client.onPageFinished(webView, page)
        // The condition is never met, so this only lets time pass before the checks, giving a late
        // status change a chance to show.
        settle(1_000) { false }
        assertEquals("PENDING", paymentStatus(bank))
        assertFalse(payment.isFinishing)

        // Posting the card form directly pays the order the way the page's form would. The screen
        // must then notice the payment on its own and move to the success screen.
        call("POST", "pay/" + bank.getLongExtra("PARAM_ORDER_ID", 0), "card=4111111111111111", type = "application/x-www-form-urlencoded")
        settle { payment.isFinishing }
        assertTrue(payment.isFinishing)
        assertEquals(CheckoutSuccessActivity::class.java.name, shadowOf(payment).nextStartedActivity.component!!.className)
    }

    @Test
    fun savedCardsAreListedAndOneIsDeleted() {
        savedCards("4111111111111111", "5555555555554444")
        val cards = Robolectric.buildActivity(CardsActivity::class.java).setup().get()
        val list = cards.findViewById<RecyclerView>(R.id.recyclerView)
        // The list fills asynchronously from the server. Each row shows the last four digits of a
        // card, in saved order.
        settle { list.childCount == 2 }
        assertEquals(listOf("**** 1111", "**** 4444"), texts(list))

        list.getChildAt(0).findViewById<View>(R.id.card_delete).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog has its own window, so "Delete" is searched for in that window's decor view.
        find(dialog.window!!.decorView, "Delete")!!.performClick()
        settle { list.childCount == 1 }
        assertEquals(listOf("**** 4444"), texts(list))
        // The server no longer lists the card either, so the deletion reached it and was not only
        // local.
        assertFalse(call("GET", "cards", token = token).contains("1111"))
    }
}
