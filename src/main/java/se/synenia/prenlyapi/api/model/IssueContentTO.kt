/*
 * The answer of getIssue. publication_date goes through LocalDateConverter, so it must be a
 * yyyy-MM-dd string, and a bad date fails the whole read. replica_spreads stays an untyped
 * JsonNode, so its shape is not checked here, while sections and parts are typed; insert_issues
 * uses IssueTO, which nests its own inserts.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import org.joda.time.LocalDate

/**
 * An issue's content: sections, parts and inserts; replica_spreads keeps the spreads' JSON
 * ({id, part, num_pages, first_page_no, last_page_no, part_slug, relative_path, pages}).
 */
data class IssueContentTO(
    @JsonProperty("issue_id")
    val issueId: String,
    @JsonProperty("title_id")
    val titleId: Int,
    @JsonProperty("slug")
    val slug: String?,
    @JsonProperty("publication_date")
    @JsonDeserialize(converter = LocalDateConverter::class)
    val publicationDate: LocalDate,
    @JsonProperty("shareable")
    val shareable: Boolean,
    @JsonProperty("sections")
    val sections: List<SectionTO>,
    @JsonProperty("replica_spreads")
    val replicaSpreads: JsonNode,
    @JsonProperty("parts")
    val parts: List<PartTO>,
    @JsonProperty("insert_issues")
    val insertIssues: List<IssueTO>?
) {
    /**
     * The section colours are unparsed strings, and its media list must be present, even if empty.
     */
    data class SectionTO(
        @JsonProperty("name")
        val name: String,
        @JsonProperty("slug")
        val slug: String?,
        @JsonProperty("primary_color")
        val primaryColor: String?,
        @JsonProperty("secondary_color")
        val secondaryColor: String?,
        @JsonProperty("media")
        val media: List<MediaTO>
    )

    /** -1 marks a part without a first article or spread. */
    data class PartTO(
        @JsonProperty("id")
        val id: Int,
        @JsonProperty("name")
        val name: String?,
        @JsonProperty("first_article_id")
        val firstArticleId: Int,
        @JsonProperty("first_spread_id")
        val firstSpreadId: Int
    )
}
