package se.synenia.prenly.domain.reporting.model

data class PulseStatisticsModule(
    val config: Config?,
    override val eventsToTrack: Set<String>?,
) : StatisticsModule {

    data class Config(
        val clientId: String,
        val subscriptionName: String,
        val consentPurposeMapping: ConsentPurposeMapping?,
    )

    /**
     * Consent purpose ids of the CMP, grouped by the Pulse purpose they grant.
     */
    data class ConsentPurposeMapping(
        val analytics: List<String>,
        val marketing: List<String>,
        val advertisement: List<String>,
        val personalization: List<String>,
    )
}
