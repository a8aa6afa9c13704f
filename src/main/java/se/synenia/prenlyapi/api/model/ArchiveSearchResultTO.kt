package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * total_entries counts every hit; issues holds one page of them.
 */
data class ArchiveSearchResultTO(
    @JsonProperty("total_entries")
    val totalEntries: Int,
    @JsonProperty("issues")
    val issues: List<IssueTO>
)
