package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * total_entries counts the issues of the whole collection where the list is one page of it.
 */
data class IssueListTO(
    @JsonProperty("issues")
    val issues: List<IssueTO>,
    @JsonProperty("total_entries")
    val totalEntries: Int? = null
)
