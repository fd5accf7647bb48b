package app.deliveryguru.callbacks

/** A saved payment binding (card or SBP) as a list row: its id, the title shown and its type. */
class BindingItem(@JvmField val id: String, @JvmField val title: String, @JvmField val type: String)
