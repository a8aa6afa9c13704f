package se.synenia.prenly.domain.reporting.model

/**
 * The parts of the app configuration that the analytics reporters are set up from.
 */
data class AnalyticsSettings(
    val statistics: Statistics,
    val appName: String?,
    val appBaseUrl: String?,
)
