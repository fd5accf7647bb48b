package U7

/** A row listener with the screen it reports to ([owner]); the search history rows use it. */
typealias DialogsListener = app.lazy.descriptors.DialogsListener
