package app.callbacks

/** The keyboard listener (DispatchCallback kind 1 keeps the keyboard state in a BooleanRef) under the map's name. */
typealias StateCallback = app.location.DispatchCallback
