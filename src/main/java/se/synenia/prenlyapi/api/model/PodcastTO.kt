/*
 * A podcast channel as getPodcasts lists it or getPodcast fetches it by slug; author, description
 * and cover image may be null.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PodcastTO(
    @JsonProperty("slug")
    val slug: String,
    @JsonProperty("title")
    val title: String,
    @JsonProperty("author")
    val author: String?,
    @JsonProperty("description")
    val description: String?,
    @JsonProperty("cover_image_url")
    val coverImageUrl: String?,
    @JsonProperty("show_premium_label")
    val showPremiumLabel: Boolean
)
