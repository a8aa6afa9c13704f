package unnamed

import io.reactivex.rxjava3.core.Single
import java.io.IOException
import retrofit2.HttpException
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.net.DataResult

/** Turns the failure of a server call into the HttpError callers tell apart. */
object ErrorMapper {
    @JvmStatic
    fun toError(error: Throwable): Throwable = when {
        error is HttpException && error.code() == 401 -> HttpError.InvalidAuthTokenError()
        error is IOException -> HttpError.ServerUnreachableError(error)
        else -> error
    }

    /** The call's value as a successful DataResult, or its mapped error as a failed one. */
    @JvmStatic
    fun <T : Any> toDataResult(call: Single<T>): Single<DataResult<T>> =
        call.map { DataResult.success(it) }.onErrorReturn { DataResult.failure(toError(it)) }
}
