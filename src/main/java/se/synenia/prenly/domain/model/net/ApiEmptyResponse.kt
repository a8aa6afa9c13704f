package se.synenia.prenly.domain.model.net

import se.synenia.prenly.domain.model.HttpError

/**
 * The outcome of a call without a body: a null error means success.
 */
class ApiEmptyResponse private constructor(val error: HttpError?) {
    companion object {
        @JvmStatic
        fun success() = ApiEmptyResponse(null)

        @JvmStatic
        fun failure(error: HttpError) = ApiEmptyResponse(error)
    }
}
