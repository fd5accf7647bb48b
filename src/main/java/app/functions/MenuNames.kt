package app.functions

import com.telvavik.deliveryguru.entity.Menu
import menu.MenuItem2

// The menu's names that SwitchFunction 3 (repeat order: are the order's items still on the menu?) reads.

/** The menu's item with this id, or null. */
fun Menu.getItem(id: Long): MenuItem2? = items.firstOrNull { it.id == id }

/** An item not sold now (in the region's stop list). */
val MenuItem2.isHidden: Boolean get() = unavailable
