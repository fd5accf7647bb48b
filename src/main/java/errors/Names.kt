package errors

/** The error kinds under the name some screens use. */
typealias ErrorType = app.auth.ErrorType
