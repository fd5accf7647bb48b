/*
 * Gives the menu screen's own names to the generic slots of CoordinatorBinding and
 * TitleBarBinding. Each property reads its slot at the moment it is called and stores nothing.
 */
package app.menu

import app.data.binding.CoordinatorBinding
import app.layouts.DeliveryLayoutBinding
import app.pager.ActiveOrdersBinding

// The menu screen's names for the slots of its CoordinatorBinding.
val CoordinatorBinding.activeOrders: ActiveOrdersBinding get() = header as ActiveOrdersBinding
/**
 * The cast throws ClassCastException when contentSection holds another binding type, and header is
 * cast the same way in activeOrders.
 */
val CoordinatorBinding.deliveryLayout: DeliveryLayoutBinding get() = contentSection as DeliveryLayoutBinding
val CoordinatorBinding.emptyView get() = contentLayout
val CoordinatorBinding.menuRecyclerView get() = recyclerView
val CoordinatorBinding.regionLayout get() = titleBar
val CoordinatorBinding.fabBinding get() = statusLayout
val CoordinatorBinding.bottomContainer get() = bottomLayout
val CoordinatorBinding.coordinator get() = appBarLayout

// The region bar's names for the title-bar binding's slots (root = the region name, container = its button).
val app.data.binding.TitleBarBinding.name: android.widget.TextView get() = root
val app.data.binding.TitleBarBinding.button: android.widget.FrameLayout get() = container
