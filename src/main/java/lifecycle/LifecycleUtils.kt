package lifecycle

/** The keyboard open/close registration under the name the sign-in screen uses. */
typealias LifecycleUtils = events.ActivityEvents
