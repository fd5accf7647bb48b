package api

/** The server error kinds under the name the payment screen uses. */
typealias AuthErrorType = app.auth.ErrorType
