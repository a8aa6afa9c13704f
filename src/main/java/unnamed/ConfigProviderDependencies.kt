package unnamed

import se.synenia.prenlyapi.api.model.ContextTokenStorageProvider

/** Called when the app config is needed but none is stored. */
interface MissingAppConfigHandler {
    fun handleMissingAppConfig()
}

/** Follows the media host of the app config. */
interface MediaHostHandler

/** Updates the consent platform from the app config. */
interface CmpUpdater

/** The user manager as the config and repository layer see it. */
interface UserManagerProvider {
    fun logoutLocally()
}

/** Analytics events of the config and repository layer. */
interface ReaderAnalyticsProvider {
    fun apiTokenInvalid()
}

/** Events the config and repository layer post on the app's event bus. */
interface RepositoryEventBusProvider {
    fun postNoInternetConnection()
}

/** Makes the title cache reload. */
interface TitleCacheUpdateTrigger {
    fun forceTitleCacheUpdate()
}

/** Where the repository's REST client keeps its context-token data. */
interface RepositoryContextTokenStorageProvider : ContextTokenStorageProvider
