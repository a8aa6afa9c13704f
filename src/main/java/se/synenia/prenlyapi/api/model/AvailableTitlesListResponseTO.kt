package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A null entry in titles is allowed and is skipped by the mapping.
 */
data class AvailableTitlesListResponseTO(
    @JsonProperty("titles")
    val titles: List<AvailableTitlesTO?>
)
