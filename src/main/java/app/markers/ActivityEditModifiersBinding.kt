package app.markers

/** The map screen's pin manager under the name the screen uses. */
typealias ActivityEditModifiersBinding = app.map.MarkerManager
