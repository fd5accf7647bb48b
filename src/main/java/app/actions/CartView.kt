package app.actions

/** The cart screen's view: the same interface as ViewListener (ViewListenerBroadcaster is its view state). */
typealias CartView = ViewListener

typealias CartScreen = ViewListener
