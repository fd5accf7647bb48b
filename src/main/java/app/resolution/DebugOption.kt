package app.resolution

/** The resolvable location-settings problem under the name the map screen uses. */
typealias DebugOption = app.debug.DebugOption
