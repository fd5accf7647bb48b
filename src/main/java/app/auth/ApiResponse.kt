package app.auth

/** A loaded list or value handed to a screen, or the error that stopped it. */
class ApiResponse(@JvmField val data: Any?, @JvmField val error: Throwable? = null) : AuthResponse()
