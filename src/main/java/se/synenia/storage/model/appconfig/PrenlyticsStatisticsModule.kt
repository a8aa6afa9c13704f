/*
 * Maps the "prenlytics" entry of the app config JSON to a statistics module with optional tracking
 * settings and event names.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The JSON field "type" holding "prenlytics" selects this class when decoding polymorphically.
 */
@Serializable
@SerialName("prenlytics")
@JsonClassDiscriminator("type")
data class PrenlyticsStatisticsModule(
    val config: Config?,
    @SerialName("events_to_track")
    val eventsToTrack: List<String>?,
) : StatisticsModule {

    /**
     * A getter with no backing field, so it is not serialized.
     */
    override val type: String
        get() = StatisticsModuleTypeNew.PRENLYTICS.id

    /**
     * If config is present, every field is required.
     */
    @Serializable
    data class Config(
        @SerialName("event_tracking_url")
        val url: String,
        @SerialName("api_key")
        val apiKey: String,
        @SerialName("batch_max_num_events")
        val maxBatchSize: Int,
        @SerialName("visit_id_timeout_secs")
        val visitIdTimeoutSecs: Long
    )
}
