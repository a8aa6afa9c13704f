package se.synenia.prenly.domain.model

/**
 * The failures of a server call that callers tell apart.
 */
sealed class HttpError(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    class InvalidAuthTokenError : HttpError()
    class AccessDeniedError(message: String?) : HttpError(message)
    class ValidationFailedError : HttpError()
    class MaxUserTokensReached : HttpError()

    /**
     * An error the server explained; its message is meant for the user.
     */
    class PrenlyHttpError(message: String) : HttpError(message)
    class ServerUnreachableError(cause: Throwable) : HttpError(cause = cause)
}
