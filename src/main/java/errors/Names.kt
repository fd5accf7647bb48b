package errors

/** The error mapper and error kinds under the names some screens use. */
typealias ErrorMapper = g0.a
typealias ErrorType = app.auth.ErrorType
