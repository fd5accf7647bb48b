package auth

/** A server answer handed to a request-state view. */
class AuthEvent
