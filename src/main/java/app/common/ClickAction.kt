package app.common

/** The app's shared click listener under the name the map screen uses. */
typealias ClickAction = app.dispatch.DispatchClickListener
