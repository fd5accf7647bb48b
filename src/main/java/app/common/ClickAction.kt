package app.common

/** The app's merged click listener under the name the map screen uses. */
typealias ClickAction = app.dispatch.DispatchClickListener
