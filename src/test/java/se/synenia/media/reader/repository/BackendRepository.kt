/*
 * Builds a PrenlyRepository that talks over HTTP to a started stub Backend, with MemoryStorage
 * holding the session in place of preferences. The repository reads and writes the token and user
 * through the storage, and the API configuration reads the token back from it on each access.
 */
package se.synenia.media.reader.repository

import okhttp3.OkHttpClient
import se.synenia.prenly.domain.model.AppConfig
import se.synenia.prenly.domain.model.User
import se.synenia.prenlyapi.api.ContextTokenInfo
import se.synenia.prenlyapi.api.PrenlyApiConfiguration
import se.synenia.prenlyapi.api.RestApiFactory
import se.synenia.prenlyapi.api.model.ContextTokenStorageProvider
import stubs.backend.Backend

/** The session kept in memory: what the app keeps in its preferences. */
class MemoryStorage : RepositoryStorage {
    /**
     * Starts empty, meaning no one is logged in.
     */
    override var token = ""
    override var user = User()
    var globalEventData = emptyMap<String, String>()
    override val firebaseInstanceId = "fid-1"
    override val notificationsActivated = true
    override val automaticDownloadTitleIds = listOf(1)

    override fun storeUserInfo(user: User, globalEventData: Map<String, String>) {
        this.user = user
        this.globalEventData = globalEventData
    }
}

/** A PrenlyRepository on REST clients of the started backend, sending the storage's token. */
fun backendRepository(backend: Backend, storage: RepositoryStorage, appConfig: () -> AppConfig? = { null }): PrenlyRepository {
    val configuration = object : PrenlyApiConfiguration {
        // A getter, so it is read on every access: an empty token becomes null, and a token stored
        // by a login is used from then on.
        override val authorizationToken get() = storage.token.ifEmpty { null }
        // Both the JSON-RPC and REST base URLs point at the stub backend.
        override val baseJsonRpcUrl = backend.baseUrl
        override val baseRestUrl = backend.baseUrl
        override val clientId = "test-client"
        override val clientSecret = "test-secret"
        override val contextTokenInfo: ContextTokenInfo? = null
        override val deviceUuidString = "device-1"
        override val mediaHost: String? = null
        override val versionName = "12.5.0"
    }
    return PrenlyRepository(RestApiFactory.createApi(configuration, object : ContextTokenStorageProvider {}, OkHttpClient()),
        RestApiFactory.createServiceApi(configuration, OkHttpClient()), storage, appConfig)
}
