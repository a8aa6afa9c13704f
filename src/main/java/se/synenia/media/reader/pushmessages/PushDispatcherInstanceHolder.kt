/*
 * Caches a single dispatcher in the companion, behind a synchronized accessor.
 */
package se.synenia.media.reader.pushmessages

import se.synenia.prenly.domain.model.Repository

/** Keeps one push dispatcher, for the repository last asked with. */
class PushDispatcherInstanceHolder {
    companion object {
        private var instance: PrenlyPushMessagesDispatcher? = null

        /**
         * The cached dispatcher is reused only for the very same repository object (===). Any
         * other repository gets a new dispatcher that replaces the cache, so asking with A, then
         * B, then A builds three.
         */
        @JvmStatic
        @Synchronized
        fun pushMessagesDispatcher(repository: Repository): PushMessagesDispatcher =
            instance?.takeIf { it.repository === repository } ?: PrenlyPushMessagesDispatcher(repository).also { instance = it }
    }
}
