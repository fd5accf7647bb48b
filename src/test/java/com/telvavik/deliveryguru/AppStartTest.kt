/*
 * Checks that starting the Robolectric application sets App.instance to it and fills AppSettings
 * from resources: currency code, map language, and an add-on price format with the currency sign
 * after the amount.
 */
package com.telvavik.deliveryguru

import com.telvavik.deliveryguru.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartFillsSettingsFromResources() {
        val app = RuntimeEnvironment.getApplication() as App
        assertSame(app, App.instance)
        assertEquals("RUB", AppSettings.currencyCode)
        assertEquals("english", AppSettings.mapPrimaryLanguage)
        assertEquals("12 ₽", pricing.PriceFormatter.formatAddon("12"))
    }
}
