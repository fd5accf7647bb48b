package app.fragment

/** A page of the product pager: the product card. */
typealias NavigationFragment = ProductFragment
