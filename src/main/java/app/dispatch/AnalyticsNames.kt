package app.dispatch

import app.menu.MenuItem
import com.telvavik.deliveryguru.data.api.models.BannerActionType
import com.telvavik.deliveryguru.utils.CartAnalytics
import com.telvavik.deliveryguru.utils.ItemSource

// Shorter names for the analytics events the shared click listener sends.

/** An analytics event with its parameters (≡ reportEvent). */
fun CartAnalytics.logEvent(event: String, params: Map<String, Any?>) = reportEvent(event, params)

/** A banner tap (≡ trackBannerClick). */
fun CartAnalytics.logBannerClick(id: Long, position: Int, type: BannerActionType?, data: String?) =
    trackBannerClick(id, position, type, data)

/** A product card opened (≡ trackDishDetailsOpened). */
fun CartAnalytics.logItemOpened(where: ItemSource, item: MenuItem) = trackDishDetailsOpened(where, item)
