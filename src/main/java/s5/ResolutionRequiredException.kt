package s5

import app.debug.DebugOption

/** The device's location is off: the location request fails with this, and the user can resolve it. */
class ResolutionRequiredException(@JvmField val resolvableApiException: DebugOption) : Exception("Location is turned off")
