package auth

/** A server answer handed to a request-state view: the loaded data and, when part of it failed, the error. */
class AuthEvent(@JvmField val data: Any?, @JvmField val error: Throwable? = null)
