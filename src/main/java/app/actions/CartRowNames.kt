/*
 * Adds read-only extension names over existing members, so that cart row code can use its own
 * vocabulary; each property or function only forwards to one member and computes nothing.
 */
package app.actions

import app.cart.CartItem
import com.telvavik.deliveryguru.utils.AnalyticsScreen
import com.telvavik.deliveryguru.utils.CartAnalytics
import com.telvavik.deliveryguru.ui.cart.CartActivity

// The names a cart row's click (ClickAction 0) uses, joined to the cart's classes.

val CartItem.isFlagged: Boolean get() = unavailable

val CartItem.quantity: Int get() = count

val CartActivity.navigation: B5.CartItemClickListener get() = navigationController

val B5.CartItemClickListener.context: android.app.Activity get() = activity

/** A product card opened from a screen (≡ trackDishDetailsOpened). */
fun CartAnalytics.track(where: AnalyticsScreen, item: menu.MenuItem2) = trackDishDetailsOpened(where, item)
