/*
 * The answer of getArticles. The media and videos lists have no defaults, so a reply missing
 * either fails to read, while document falls back to null when its key is absent.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/** The asked articles of an issue; document is each article's HTML body. */
data class ArticleListTO(
    @JsonProperty("articles")
    val articles: List<ArticleTO>
) {
    /**
     * Nullable properties without defaults also read as null when their key is missing; type and
     * sub_type stay raw strings.
     */
    data class ArticleTO(
        @JsonProperty("id")
        val id: Int,
        @JsonProperty("external_id")
        val externalId: String?,
        @JsonProperty("name")
        val name: String?,
        @JsonProperty("slug")
        val slug: String?,
        @JsonProperty("section_slug")
        val sectionSlug: String?,
        @JsonProperty("relative_path")
        val relativePath: String?,
        @JsonProperty("type")
        val type: String?,
        @JsonProperty("sub_type")
        val subType: String?,
        @JsonProperty("parent_id")
        val parentId: Int?,
        @JsonProperty("media")
        val media: List<MediaTO>,
        @JsonProperty("videos")
        val videos: List<VideoTO>,
        @JsonProperty("document")
        val document: String? = null
    )

    /**
     * A video by its hash; provider may be null.
     */
    data class VideoTO(
        @JsonProperty("hash")
        val hash: String,
        @JsonProperty("provider")
        val provider: String?
    )
}
