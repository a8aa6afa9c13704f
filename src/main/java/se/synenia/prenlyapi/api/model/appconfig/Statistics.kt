/*
 * Jackson model of the statistics section: a list of analytics modules, each chosen by its "type"
 * value as Prenlytics, Pulse or the Unknown fallback. Because the type info uses
 * EXISTING_PROPERTY, Jackson reads "type" to pick the class but does not write it; each subclass
 * writes it through its own type getter. Unknown lets a config that contains a module type it does
 * not know still parse.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

data class Statistics(
    @JsonProperty("modules")
    val modules: List<Module>
) {
    /**
     * The "type" value picks the subclass; an unknown or missing type becomes Unknown.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = Unknown::class, include = JsonTypeInfo.As.EXISTING_PROPERTY)
    @JsonSubTypes(
        JsonSubTypes.Type(Prenlytics::class, name = "prenlytics"),
        JsonSubTypes.Type(Pulse::class, name = "pulse")
    )
    /**
     * For example, {"type":"pulse",...} decodes as Pulse, while a module with any other type, or
     * with no type, decodes as Unknown.
     */
    sealed class Module

    /**
     * config and events_to_track may both be null.
     */
    data class Prenlytics(
        @JsonProperty("config")
        val config: Config?,
        @JsonProperty("events_to_track")
        val eventsToTrack: List<String>?
    ) : Module() {
        @get:JsonProperty("type")
        val type: String
            get() = "prenlytics"

        /**
         * The keys event_tracking_url and batch_max_num_events map to url and maxBatchSize, so the
         * property names differ from the keys. The visit id timeout is held in seconds as a Long.
         */
        data class Config(
            @JsonProperty("event_tracking_url")
            val url: String,
            @JsonProperty("api_key")
            val apiKey: String,
            @JsonProperty("batch_max_num_events")
            val maxBatchSize: Int,
            @JsonProperty("visit_id_timeout_secs")
            val visitIdTimeoutSecs: Long
        )
    }

    /**
     * config and events_to_track may both be null, as in Prenlytics.
     */
    data class Pulse(
        @JsonProperty("config")
        val config: Config?,
        @JsonProperty("events_to_track")
        val eventsToTrack: List<String>?
    ) : Module() {
        @get:JsonProperty("type")
        val type: String
            get() = "pulse"

        /**
         * consent_purpose_mapping may be null, unlike client_id and subscription_name.
         */
        data class Config(
            @JsonProperty("client_id")
            val clientId: String,
            @JsonProperty("subscription_name")
            val subscriptionName: String,
            @JsonProperty("consent_purpose_mapping")
            val consentPurposeMapping: ConsentPurposeMapping?
        )

        /**
         * Four purpose keys, each holding a required list of strings.
         */
        data class ConsentPurposeMapping(
            @JsonProperty("analytics")
            val analytics: List<String>,
            @JsonProperty("marketing")
            val marketing: List<String>,
            @JsonProperty("advertisement")
            val advertisement: List<String>,
            @JsonProperty("personalization")
            val personalization: List<String>
        )
    }

    /**
     * Has no fields, and ignoreUnknown lets it accept every key of a module it does not recognize,
     * so none of that module's data is kept.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Unknown : Module()
}
