package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * total_entries counts every hit; hits holds one page of them.
 */
data class ArchiveSearchResultTO(
    @JsonProperty("total_entries")
    val totalEntries: Int,
    @JsonProperty("hits")
    val hits: List<HitTO>
) {
    /** A hit's issue, its spread and page (-1 for a hit on the issue alone) and the boxes of the words found, as a page's boxes. */
    data class HitTO(
        @JsonProperty("issue")
        val issue: IssueTO,
        @JsonProperty("spread_id")
        val spreadId: Int,
        @JsonProperty("page_no")
        val pageNumber: Int,
        @JsonProperty("boxes")
        val boxes: JsonNode
    )
}
