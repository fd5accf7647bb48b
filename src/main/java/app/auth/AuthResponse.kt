package app.auth

/** A server answer handed to a location view. */
class AuthResponse
