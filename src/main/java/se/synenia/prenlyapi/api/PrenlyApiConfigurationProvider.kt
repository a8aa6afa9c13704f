package se.synenia.prenlyapi.api

import kotlinx.coroutines.flow.StateFlow

/** Gives the settings the REST client is built from; a new value means a new client. */
interface PrenlyApiConfigurationProvider {
    fun getApiConfigFlow(): StateFlow<PrenlyApiConfiguration>
}
