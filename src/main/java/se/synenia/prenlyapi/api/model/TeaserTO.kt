/*
 * An article id, kept as a string, with its teaser headline.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TeaserTO(
    @JsonProperty("article_id")
    val articleId: String,
    @JsonProperty("headline")
    val headline: String
)
