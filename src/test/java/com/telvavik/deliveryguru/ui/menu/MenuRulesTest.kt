/*
 * Checks the rules behind the menu without launching it: WorkingHour bounds, ScheduleCalculator's
 * preorder slots, MenuAdapter's banner text spans and the cart manager's counts. Times are built
 * in a fixed UTC+3 zone on a single day, with the same 10:00-23:00 hours every day of the week.
 * Tests that pin Joda's clock have it reset after each test.
 */
package com.telvavik.deliveryguru.ui.menu

import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.widget.FrameLayout
import app.banners.BannerViewHolder
import app.events.MenuGroupListener
import app.inject.AppComponent
import app.menu.MenuItem
import com.telvavik.deliveryguru.App
import com.telvavik.deliveryguru.data.api.models.Banner
import com.telvavik.deliveryguru.data.api.models.BannerConstants
import com.telvavik.deliveryguru.data.api.models.WorkingHour
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import schedule.ScheduleCalculator
import ui.menu.MenuAdapter

/** The rules the menu jobs rest on: working hours and the preorder schedule, banner texts, cart counts (the shipping-type check is in MenuActivityTest). */
@RunWith(RobolectricTestRunner::class)
class MenuRulesTest {
    private val zone = DateTimeZone.forOffsetHours(3)
    private fun at(hour: Int, minute: Int) = DateTime(2026, 12, 15, hour, minute, zone)
    /**
     * Keys 1 to 7 map each weekday to the same 10:00-23:00 hours.
     */
    private val week = (1..7).associateWith { WorkingHour(it, "10:00", "23:00") }

    @After
    fun realClock() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun workingHoursIncludeTheOpeningMinuteAndExcludeTheClosingOne() {
        // Day 2's hours are checked at the minute on each side of both bounds.
        val wh = week.getValue(2)
        assertFalse(wh.isWorking(at(9, 59)))
        assertTrue(wh.isWorking(at(10, 0)))
        assertTrue(wh.isWorking(at(22, 59)))
        assertFalse(wh.isWorking(at(23, 0)))
    }

    @Test
    fun preorderSlotsStartAfterTheOffsetSkipTheDisabledRangeAndEndAtClosing() {
        DateTimeUtils.setCurrentMillisFixed(at(2, 0).millis)
        // At 02:00 the day's first slot is 11:00, 60 minutes after the 10:00 opening. Slots then
        // step by 30 minutes, skip 12:00 and 12:30 inside the 12:00-13:00 range, and end at 22:30.
        val today = ScheduleCalculator("12:00", "13:00", 60, 30, 1, 180, week).calculate().getValue("2026-12-15")
        assertEquals("11:00", today.first())
        assertFalse(today.contains("12:00") || today.contains("12:30"))
        assertTrue(today.contains("13:00"))
        assertEquals("22:30", today.last())

        // At 22:45 today has no slot left, so one day gives an empty map, while two days give only
        // the next day.
        DateTimeUtils.setCurrentMillisFixed(at(22, 45).millis)
        assertTrue(ScheduleCalculator(null, null, 60, 30, 1, 180, week).calculate().isEmpty())
        assertEquals(setOf("2026-12-16"), ScheduleCalculator(null, null, 60, 30, 2, 180, week).calculate().keys)
    }

    @Test
    fun bannerAccentsThePercentWhereverTheDaysStand() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val adapter = MenuAdapter(context, MenuGroupListener(16, Any()))
        // The template puts the days before the percent, and both filled-in values must get their
        // own accent span.
        adapter.store = arrayListOf(Banner(template = "%{days_left} days: %{percent} off", constants = BannerConstants(percent = "20%", daysLeft = 3)))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0) as BannerViewHolder
        adapter.onBindViewHolder(holder, 0)
        val text = holder.binding.text.text as Spanned
        assertEquals("3 days: 20% off", text.toString())
        // Spans covering the whole text are dropped, which leaves only the accents.
        val accents = text.getSpans(0, text.length, TextAppearanceSpan::class.java).filter { text.getSpanEnd(it) - text.getSpanStart(it) < text.length }
        assertEquals(setOf("3", "20%"), accents.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }.toSet())
    }

    @Test
    fun cartCountsFollowAddAndRemoveUpToTheItemsMaximum() {
        val cart = (App.instance.appComponent as AppComponent).cartManagerProvider.get()
        val pizza = MenuItem(id = 1, name = "Margherita", priceValue = 450.0, maxCount = 2)
        val cola = MenuItem(id = 12, name = "Cola", priceValue = 120.0)
        // Three adds of a pizza capped at maxCount 2 keep its quantity at 2. With one cola the
        // cart counts 3 items and totals 2 × 450 + 120 = 1020.
        repeat(3) { cart.add(pizza) }
        cart.add(cola)
        assertEquals(2, cart.getQuantity(pizza))
        assertEquals(3, cart.countItems())
        // compareTo ignores BigDecimal scale, so a total of 1020.0 still compares equal to 1020,
        // where equals would not.
        assertEquals(0, cart.getTotal().compareTo(java.math.BigDecimal(1020)))
        cart.remove(pizza); cart.remove(pizza); cart.remove(cola)
        assertEquals(0, cart.getQuantity(pizza))
        assertTrue(cart.isEmpty())
    }
}
