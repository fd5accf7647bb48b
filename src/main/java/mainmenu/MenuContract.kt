/*
 * Implemented by the menu screen. Its fragments and presenters call it for cart, region, time,
 * reminder and back-navigation events.
 */
package mainmenu

import com.telvavik.deliveryguru.data.api.models.Region

/** What the main menu screen does for its fragments and presenters. */
interface MenuContract {
    fun refreshCart()

    fun onRegionSelected(region: Region)

    fun onTimeChanged(millis: Long)

    fun scheduleOrderCompleteNotification()

    fun onBackNavigation()
}
