package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The feature ids (such as "auth" or "firebase-analytics") that each consent purpose covers.
 */
data class FeatureByPurposeTO(
    @JsonProperty("necessary")
    val necessary: List<String>,
    @JsonProperty("functional")
    val functional: List<String>,
    @JsonProperty("analytical")
    val analytical: List<String>,
    @JsonProperty("marketing")
    val marketing: List<String>
)
