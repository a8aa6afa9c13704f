/*
 * Envelope around one issue's metadata, as getIssueMeta returns it.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class IssueMetaDataResponseTO(
    @JsonProperty("meta")
    val meta: IssueMetaDataTO
)
