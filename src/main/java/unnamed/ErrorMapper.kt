package unnamed

import com.fasterxml.jackson.databind.ObjectMapper
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import retrofit2.HttpException
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.net.DataResult

/** Turns a failed server call into the domain HttpError that callers tell apart. */
object ErrorMapper {
    @JvmStatic
    fun toError(error: Throwable): HttpError = when (error) {
        is HttpError -> error
        is HttpException -> fromResponse(error)
        is IOException -> HttpError.ServerUnreachableError(error)
        else -> HttpError.PrenlyHttpError(error.localizedMessage ?: error.toString())
    }

    /** The status tells the kind; the body's "error" code names a max-tokens answer, its "message" explains. */
    private fun fromResponse(error: HttpException): HttpError {
        val body = error.response()?.errorBody()?.string().orEmpty()
        val json = if (body.startsWith("{")) try { ObjectMapper().readTree(body) } catch (e: IOException) { null } else null
        val message = json?.get("message")?.asText()
        return when {
            json?.get("error")?.asText() == "max_user_tokens_reached" -> HttpError.MaxUserTokensReached()
            error.code() == 401 -> HttpError.InvalidAuthTokenError()
            error.code() == 403 -> HttpError.AccessDeniedError(message ?: json?.get("error")?.asText())
            error.code() == 400 || error.code() == 422 -> HttpError.ValidationFailedError()
            else -> HttpError.PrenlyHttpError(message ?: error.localizedMessage ?: error.code().toString())
        }
    }

    /** The call's value as a successful DataResult, or its mapped error as a failed one. */
    @JvmStatic
    fun <T : Any> toDataResult(call: Single<T>): Single<DataResult<T>> =
        call.map { DataResult.success(it) }.onErrorReturn { DataResult.failure(toError(it)) }
}
