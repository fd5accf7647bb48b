package app.auth

/** A server answer handed to a location view. */
open class AuthResponse
