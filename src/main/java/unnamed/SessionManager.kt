package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import se.synenia.prenlyapi.api.PrenlyApiConfigurationProvider
import se.synenia.prenlyapi.api.PrenlyRestApiImpl
import se.synenia.prenlyapi.api.model.ContextTokenStorageProvider

/** Holds the REST client of the current API settings; it is rebuilt in the scope when they change. */
class SessionManager(
    configurationProvider: PrenlyApiConfigurationProvider,
    contextTokenStorage: ContextTokenStorageProvider,
    scope: CoroutineScope,
) {
    @JvmField
    val api: StateFlow<PrenlyRestApiImpl> = configurationProvider.getApiConfigFlow().let { settings ->
        settings.map { PrenlyRestApiImpl.getInstance(it, contextTokenStorage) }
            .stateIn(scope, SharingStarted.Eagerly, PrenlyRestApiImpl.getInstance(settings.value, contextTokenStorage))
    }
}
