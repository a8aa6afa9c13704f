package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import se.synenia.prenly.domain.model.AppConfig
import se.synenia.prenlyapi.api.PrenlyApiConfiguration
import se.synenia.prenlyapi.api.PrenlyApiConfigurationProvider

/** The REST client's settings: the app's API settings with the parts the current app config gives. */
class ApiConfigurationHolder(private val apiConfiguration: ApiConfiguration, appConfig: AppConfig?) :
    PrenlyApiConfigurationProvider {
    private val flow = MutableStateFlow<PrenlyApiConfiguration>(AppApiConfiguration(apiConfiguration, appConfig))

    override fun getApiConfigFlow(): StateFlow<PrenlyApiConfiguration> = flow.asStateFlow()

    fun update(appConfig: AppConfig) {
        flow.value = AppApiConfiguration(apiConfiguration, appConfig)
    }
}
