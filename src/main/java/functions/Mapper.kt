package functions

/** The app's small shared callbacks (kind 19: logs an Rx error). */
typealias Mapper = callbacks.Mapper
