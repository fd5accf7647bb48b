package api

/** A loaded list handed to a request-state view (the same thing as auth.AuthEvent). */
typealias ApiResponse = auth.AuthEvent
