/*
 * An issue's metadata: teasers, an optional label and description, and its article count.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class IssueMetaDataTO(
    @JsonProperty("teasers")
    val teasers: List<TeaserTO>,
    @JsonProperty("issue_label")
    val issueLabel: String?,
    @JsonProperty("article_count")
    val articleCount: Int,
    @JsonProperty("issue_description")
    val issueDescription: String?
)
