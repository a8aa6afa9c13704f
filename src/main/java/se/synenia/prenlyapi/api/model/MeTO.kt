package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * global_event_data holds the analytics values, such as "user_id" and "customer_number".
 */
data class MeTO(
    @JsonProperty("firstname")
    val firstname: String?,
    @JsonProperty("global_event_data")
    val globalEventData: Map<String, String>?
)
