/*
 * Lists what the menu presenter can tell its screen: the region, the rows, the banners with their
 * load result and the orders under way, plus scrolling to an item and reloading the banners.
 */
package app.menu

import app.auth.ApiResponse
import com.telvavik.deliveryguru.data.api.models.ActiveOrder
import com.telvavik.deliveryguru.data.api.models.Region

/** The main menu list screen as its presenter drives it. */
interface MenuView {
    fun showRegion(region: Region)

    fun showMenuItems(items: ArrayList<Any>)

    fun scrollToItem(itemId: Long)

    fun showBanners(response: ApiResponse)

    fun refreshBanners()

    fun showActiveOrders(orders: List<ActiveOrder>)
}
