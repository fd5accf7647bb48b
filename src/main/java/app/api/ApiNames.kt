package app.api

/** The names other files give the API's error kinds and answers. */
typealias ApiErrorKind = app.auth.ErrorType
typealias ApiErrorCode = app.auth.ErrorType
typealias ApiResponse = app.auth.ApiResponse
