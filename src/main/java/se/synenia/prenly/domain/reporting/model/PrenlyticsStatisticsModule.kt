/*
 * A statistics module whose optional config gives the URL, API key, maximum batch size and
 * visit-id timeout in seconds.
 */
package se.synenia.prenly.domain.reporting.model

data class PrenlyticsStatisticsModule(
    val config: Config?,
    override val eventsToTrack: Set<String>?,
) : StatisticsModule {

    data class Config(
        val url: String,
        val apiKey: String,
        val maxBatchSize: Int,
        val visitIdTimeoutSecs: Long,
    )
}
