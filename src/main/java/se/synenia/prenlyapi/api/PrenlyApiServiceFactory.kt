package se.synenia.prenlyapi.api

import io.reactivex.rxjava3.core.Single

/** Holds the contract of the cache-token step that cached REST calls wait for. */
object PrenlyApiServiceFactory {
    interface CacheTokenManager {
        fun requestCacheTokenStream(): Single<*>

        fun clearCacheTokenInfo()
    }
}
