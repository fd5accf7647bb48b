/*
 * Gives ErrorType a second name in this package; both names denote the same type.
 */
package apierrors

typealias ErrorCode = app.auth.ErrorType
