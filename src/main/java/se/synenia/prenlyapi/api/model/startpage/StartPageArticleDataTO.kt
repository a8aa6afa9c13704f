/*
 * Jackson model of the articles returned for a start-page component. Each article has its issue,
 * title and article ids, its texts and an optional image.
 */
package se.synenia.prenlyapi.api.model.startpage

import com.fasterxml.jackson.annotation.JsonProperty

import se.synenia.prenlyapi.api.model.MediaTO

/**
 * The articles an articles start-page component lists.
 */
data class StartPageArticleDataTO(
    @JsonProperty("articles")
    val articles: List<ArticleTO>
) {
    /**
     * issue_id is a String, while title_id and article_id are Ints. label, excerpt and image may
     * be null, but heading may not.
     */
    data class ArticleTO(
        @JsonProperty("issue_id")
        val issueId: String,
        @JsonProperty("title_id")
        val titleId: Int,
        @JsonProperty("article_id")
        val articleId: Int,
        @JsonProperty("label")
        val label: String?,
        @JsonProperty("heading")
        val heading: String,
        @JsonProperty("excerpt")
        val excerpt: String?,
        @JsonProperty("image")
        val image: MediaTO?
    )
}
