package app.address

/** The shared click listener (receiver, kind, argument) under the name the restaurants list uses (22: a row). */
typealias ItemClickListener = app.dispatch.DispatchClickListener
