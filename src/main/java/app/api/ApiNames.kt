/*
 * Both aliases name the same ErrorType enum, so either can be used.
 */
package app.api

/** The names other files give the API's error kinds. */
typealias ApiErrorKind = app.auth.ErrorType
typealias ApiErrorCode = app.auth.ErrorType
