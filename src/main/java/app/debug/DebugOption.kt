package app.debug

/** A location-settings problem the user can resolve (handed to the delivery view). */
class DebugOption : Exception()
