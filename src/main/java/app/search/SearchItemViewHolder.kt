package app.search

/** A product row of the search results. */
typealias SearchItemViewHolder = MenuItemViewHolder
