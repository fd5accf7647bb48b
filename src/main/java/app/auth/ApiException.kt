/*
 * Carries a failed call's details; its message is the first server error's title, or the type's
 * name when the server sent no errors.
 */
package app.auth

import com.telvavik.deliveryguru.data.api.models.ErrorJson

/**
 * Server error codes are matched against these names exactly in Response.toApiException, so
 * renaming a constant changes that mapping.
 */
enum class ErrorType { UNKNOWN_ERROR, NO_INTERNET_CONNECTION, CUSTOMER_BLOCKED, INVALID_REFRESH_TOKEN, UNAUTHORIZED, SERVER_ERROR, ALREADY_SENT, CLOSED }

/** A failed server call: the kind of failure, the server's errors, the HTTP status and the server's meta data. */
class ApiException(
    @JvmField val type: ErrorType,
    @JvmField val errors: List<ErrorJson>,
    @JvmField val httpStatus: Int,
    @JvmField val meta: Map<String, Any?>?
) : Exception(errors.firstOrNull()?.title ?: type.name)
