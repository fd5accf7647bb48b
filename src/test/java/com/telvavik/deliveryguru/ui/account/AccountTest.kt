/*
 * Walks the account screens as a user would, with real activities built by Robolectric and
 * talking, through StandIn, to a StubServer started once per class. Each test signs in with its
 * own phone number and name, so accounts on the shared server do not collide. It then fills views,
 * clicks, and waits with settle until the screen or the server shows the result. Server state is
 * read with StandIn.call using the token the app stored. The default time zone is captured when
 * the test instance is created and restored after each test, because sign-in changes it.
 */
package com.telvavik.deliveryguru.ui.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.app.ui.common.BonusPointsAdapter
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.ui.StandIn
import com.telvavik.deliveryguru.ui.StandIn.call
import com.telvavik.deliveryguru.ui.StandIn.field
import com.telvavik.deliveryguru.StartApp.Companion.settle
import com.telvavik.deliveryguru.StartApp.Companion.texts
import com.telvavik.deliveryguru.ui.auth.AuthActivity
import com.telvavik.deliveryguru.ui.bonuspoints.BonusPointsHistoryActivity
import com.telvavik.deliveryguru.ui.bonuspoints.BonusPointsPresenter
import com.telvavik.deliveryguru.ui.editprofile.EditProfileActivity
import com.telvavik.deliveryguru.ui.menu.MenuActivity
import com.telvavik.deliveryguru.ui.profile.ProfileActivity
import com.telvavik.deliveryguru.ui.widget.CodeEditText
import com.telvavik.deliveryguru.ui.widget.PhoneInputView
import com.telvavik.deliveryguru.utils.AppSettings
import java.util.TimeZone
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account screens against the server stand-in: sign-in, profile, edit profile and sign out, bonus points history. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() = StandIn.start()

        @AfterClass @JvmStatic
        fun stopServer() = StandIn.server.stop()
    }

    /**
     * Clicks the only shown view matching the text; single() fails on none or several, so every
     * click is unambiguous.
     */
    private fun click(root: View, text: String) = root.findViewsWithText(text).single().performClick()

    private fun View.findViewsWithText(text: String): List<View> =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.filter { it.isShown }

    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun signInWithTheCodeSentToThePhone() {
        AppSettings.preferences.edit().clear().commit()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")) // half an hour off the whole hours
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        auth.findViewById<EditText>(R.id.authName).setText("Ann")
        // The phone field is a compound view, so the number goes into its inner EditText.
        auth.findViewById<PhoneInputView>(R.id.authPhone).findViewById<EditText>(R.id.editText).setText("+79001112233")
        auth.findViewById<AppCompatCheckBox>(R.id.authConsent).isChecked = true
        // Name, phone and consent are filled before submitting; the code view is expected only
        // after the server accepts the request.
        auth.findViewById<View>(R.id.authSubmit).performClick()
        val code = auth.findViewById<CodeEditText>(R.id.codeView)
        settle { code.isShown }
        // the resend countdown shows minutes and seconds left, whatever the zone
        val countdown = auth.findViewById<TextView>(R.id.resendCodeTimerView).text.toString()
        // The countdown is passed as the message so a failure shows its value; the pattern accepts
        // 00:00 to 05:59.
        assertTrue(countdown, countdown.matches(Regex("0[0-5]:[0-5]\\d")))
        // 3322 is the last four digits, 2233, reversed, which the server takes as the confirmation
        // code.
        code.setText("3322")
        // The activity is expected to finish with RESULT_OK once the code is accepted.
        settle { auth.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        // The name typed on the form must have reached the server's profile.
        assertTrue(call("GET", "profile").contains("\"name\":\"Ann\""))
    }

    @Test
    fun profileGreetsTheUserAndOpensMyData() {
        StandIn.signIn("+79002223344", "Bob")
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val root = profile.window.decorView
        // The greeting depends on the profile request, so the screen is polled until it shows.
        settle { texts(root).contains("Hello, Bob!") }
        assertTrue(texts(root).toString(), texts(root).contains("Hello, Bob!"))
        click(root, profile.getString(R.string.my_data))
        // The click is expected to start EditProfileActivity at once, without settling first.
        assertEquals(EditProfileActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
    }

    @Test
    fun editProfileSavesTheNameAndSignOutEndsTheSession() {
        StandIn.signIn("+79003334455", "Carl")
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val root = edit.window.decorView
        val name = edit.findViewById<EditText>(R.id.name)
        // The loaded profile must fill the field before it is edited, so the new text is typed
        // only after the old name appears.
        settle { name.text.toString() == "Carl" }
        name.setText("Carlos")
        click(root, edit.getString(R.string.edit_profile_save))
        // Saving is checked on the server itself, polling until its profile holds the new name.
        settle { call("GET", "profile").contains("\"name\":\"Carlos\"") }
        assertTrue(call("GET", "profile").contains("\"name\":\"Carlos\""))

        click(root, edit.getString(R.string.edit_profile_sign_out))
        // Sign-out must clear the stored token and open the menu screen.
        settle { AppSettings.authToken.isNullOrEmpty() }
        assertTrue(AppSettings.authToken.isNullOrEmpty())
        assertEquals(MenuActivity::class.java.name, shadowOf(edit).nextStartedActivity.component!!.className)
    }

    @Test
    fun bonusHistoryListsTheEntriesAndScrollingToTheEndLoadsTheNextPage() {
        StandIn.signIn("+79004445566", "Dina")
        // PAGE_SIZE + 2 orders, 22 with a PAGE_SIZE of 20, each add a history entry, so the list
        // needs a second page.
        repeat(BonusPointsPresenter.PAGE_SIZE + 2) { StandIn.order() }
        // The balance is read from the server first, to compare with the screen's text.
        val balance = field(call("GET", "profile/points_history"), "balance").toDouble()
        val history = Robolectric.buildActivity(BonusPointsHistoryActivity::class.java).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as BonusPointsAdapter
        val shown = history.findViewById<TextView>(R.id.bonusBalance)
        // Waits until the first page is in the adapter, its rows are laid out and the balance text
        // is filled.
        settle { adapter.itemCount == BonusPointsPresenter.PAGE_SIZE && list.childCount > 0 && shown.text.isNotEmpty() }
        assertEquals(BonusPointsPresenter.PAGE_SIZE, adapter.itemCount)
        assertTrue(texts(list).toString(), texts(list).any { it.startsWith("Order ") })
        // The screen shows the balance as a Float's text, so a balance of 210 is expected as
        // "210.0".
        assertEquals(balance.toFloat().toString(), shown.text.toString())

        // Scrolls far past the end so the last row is reached and the next page is requested.
        list.scrollBy(0, 100_000)
        settle { adapter.itemCount > BonusPointsPresenter.PAGE_SIZE }
        // 22 orders and the welcome bonus
        assertEquals(BonusPointsPresenter.PAGE_SIZE + 3, adapter.itemCount)
        // The welcome bonus is the last entry, with its amount printed as a whole number.
        assertEquals("Welcome bonus: +100", adapter.items.last().let { "${it.title}: +${it.amount.toLong()}" })
    }
}
