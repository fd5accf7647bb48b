/*
 * Turns failed Retrofit answers and other throwables into ApiException. The error body is parsed
 * with Moshi, and its first error code, or else the HTTP status, picks the ErrorType.
 */
package app.auth

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.telvavik.deliveryguru.data.api.models.ErrorJson
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response

/** The body of a failed server answer: {"errors": [{code, title, description}], "meta": {...}}. */
class ErrorResponse(val errors: List<ErrorJson> = emptyList(), val meta: Map<String, Any?>? = null)

/**
 * Built once, on first use; the Kotlin reflection factory lets missing JSON fields fall back to
 * the constructor defaults.
 */
private val errorAdapter by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ErrorResponse::class.java) }

/** A failed answer as an ApiException: the server's errors (each given the answer's meta), the HTTP status and the meta. */
fun Response<*>.toApiException(): ApiException {
    val body = try {
        // Reading the error body consumes it, so it can only be read once.
        errorBody()?.string()?.let { errorAdapter.fromJson(it) }
    } catch (e: Exception) {
        // No body or unreadable JSON ends up as ErrorResponse() with no errors and no meta, so the
        // type comes from the status alone.
        null
    } ?: ErrorResponse()
    // An error keeps its own meta, and one without meta takes the meta of the whole answer.
    val errors = body.errors.map { ErrorJson(it.code, it.title, it.description, it.meta ?: body.meta) }
    val code = errors.firstOrNull()?.code
    // A server code wins when it matches an ErrorType name exactly: "CLOSED" with status 500 gives
    // CLOSED, while an unknown code with status 403 gives UNKNOWN_ERROR.
    val type = ErrorType.values().firstOrNull { it.name == code } ?: when {
        code() == 401 -> ErrorType.UNAUTHORIZED
        code() >= 500 -> ErrorType.SERVER_ERROR
        else -> ErrorType.UNKNOWN_ERROR
    }
    return ApiException(type, errors, code(), body.meta)
}

/** Any failure of a server call as an ApiException; no connection is NO_INTERNET_CONNECTION. */
fun Throwable.toApiException(): ApiException = when (this) {
    is ApiException -> this
    is HttpException -> response()?.toApiException() ?: ApiException(ErrorType.UNKNOWN_ERROR, emptyList(), code(), null)
    is IOException -> ApiException(ErrorType.NO_INTERNET_CONNECTION, emptyList(), 0, null)
    else -> ApiException(ErrorType.UNKNOWN_ERROR, emptyList(), 0, null)
}.also { if (it !== this && it.cause == null) it.initCause(this) }
