package se.synenia.prenly.domain.model

/**
 * The outcome of loading the app configuration.
 */
sealed interface AppConfigResult {
    data class Success(val appConfig: AppConfig) : AppConfigResult
    data class Failure(val error: Throwable) : AppConfigResult
}
