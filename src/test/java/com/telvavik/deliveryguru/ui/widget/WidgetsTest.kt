/*
 * Checks three custom widgets built inside one plain AppCompatActivity with no server: the drawer
 * view, PhoneCodeView and OrderStepView. Each test feeds input through public members or
 * dispatched key events, then reads back text, colors or listener calls.
 */
package com.telvavik.deliveryguru.ui.widget

import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telvavik.deliveryguru.R
import com.telvavik.deliveryguru.data.api.models.NavigationItem
import com.telvavik.deliveryguru.data.api.models.NavigationJson
import com.telvavik.deliveryguru.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import widgets.NavigationListener

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** The drawer shows the rows the settings list, in their order, and reports the clicked row's position. */
    @Test
    fun drawerRowsFollowSettings() {
        // The "unknown" type gets no row, so three items give two rows.
        AppSettings.navigationMenu = NavigationJson(listOf(NavigationItem(type = "orders"), NavigationItem(type = "unknown"),
            NavigationItem(type = "profile")))
        val view = LayoutInflater.from(activity).inflate(R.layout.view_navigation, null) as NavigationView
        val rows = view.findViewById<ViewGroup>(R.id.navigation)
        val selected = mutableListOf<Int>()
        view.listener = object : NavigationListener {
            override fun onNavigationItemSelected(position: Int) { selected += position }
        }

        assertEquals(2, rows.childCount)
        assertEquals("My orders", rows.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        rows.getChildAt(1).performClick()
        // The profile row is second among the rows, yet it reports 8, not 1.
        assertEquals(listOf(8), selected)
    }

    /** The sign-in code takes digits and delete from the keyboard, at most four. */
    @Test
    fun codeInputTakesFourDigits() {
        val view = PhoneCodeView(activity, Robolectric.buildAttributeSet().build())
        // Trace: 1 and 2 are entered and delete removes 2. Then 3, 4 and 5 give "1345", and 6 is
        // refused because four digits are already there.
        for (key in listOf(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
                KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6)) {
            Thread.sleep(60) // keys closer than 50 ms apart are dropped
            view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        }
        assertEquals("1345", view.text)
        // The fourth digit box shows the last accepted digit, 5.
        assertEquals("5", view.codeDigitViews[3].text.toString())
    }

    /** A digit held down enters once (its up enters nothing), and back goes on to the screen. */
    @Test
    fun codeInputTakesAHeldKeyOnceAndLetsBackThrough() {
        val view = PhoneCodeView(activity, Robolectric.buildAttributeSet().build())
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7))
        // The sleep puts the up event past the 50 ms gap, so the single 7 comes from the up
        // entering nothing, not from timing.
        Thread.sleep(60)
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_7))
        assertEquals("7", view.text)
        // false means the view did not consume back, so the screen receives it.
        assertEquals(false, view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
    }

    /** A started order marks the first step's number alone; a finished pickup order marks every step and shows the completed text on the last one. */
    @Test
    fun finishedPickupShowsCompleted() {
        val started = OrderStepView(activity, Robolectric.buildAttributeSet().build())
        started.setStepProgress(0, true)
        // At step 0 of a started order, only the first step's number is white, and the delivery
        // caption is not.
        assertEquals(Color.WHITE, started.findViewById<TextView>(R.id.step1Text).currentTextColor)
        assertNotEquals(Color.WHITE, started.findViewById<TextView>(R.id.deliveryText).currentTextColor)

        val view = OrderStepView(activity, Robolectric.buildAttributeSet().build())
        // Step 3 with false, a pickup order, puts the completed text on the last caption.
        view.setStepProgress(3, false)
        assertEquals(activity.getString(R.string.step_completed), view.findViewById<TextView>(R.id.deliveryText).text.toString())
    }
}
