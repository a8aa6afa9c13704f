package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * insert_issues lists the issues inserted in this one, in the same shape.
 */
data class IssueTO(
    @JsonProperty("issue_id")
    val issueId: String,
    @JsonProperty("title_id")
    val titleId: Int,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("thumbnail")
    val thumbnail: MediaTO,
    @JsonProperty("insert_issues")
    val insertIssues: List<IssueTO>?
)
