/*
 * Extension aliases so the categories screen can use the names list and emptyState.
 */
package ui.menu

import app.data.binding.RecyclerBinding

// The categories screen's names for the slots of its RecyclerBinding.
val RecyclerBinding.list get() = recyclerView
val RecyclerBinding.emptyState get() = statusLayout
