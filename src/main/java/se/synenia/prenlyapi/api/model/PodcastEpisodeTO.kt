/*
 * One podcast episode from getPodcastEpisode or getPodcastEpisodes. publish_date goes through
 * LocalDateConverter, so it must be a yyyy-MM-dd string; a missing or unparsable date fails the
 * whole response. audio_url may be null, while getPodcastEpisodeAudio fetches the URL on its own.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import org.joda.time.LocalDate

data class PodcastEpisodeTO(
    @JsonProperty("slug")
    val slug: String,
    @JsonProperty("guid")
    val guid: String,
    @JsonProperty("title")
    val title: String,
    @JsonProperty("description")
    val description: String?,
    @JsonProperty("cover_image_url")
    val coverImageUrl: String?,
    @JsonProperty("publish_date")
    @JsonDeserialize(converter = LocalDateConverter::class)
    val publishDate: LocalDate,
    @JsonProperty("episode_number")
    val episodeNumber: Int?,
    @JsonProperty("premium")
    val isPremium: Boolean,
    @JsonProperty("show_premium_label")
    val showPremiumLabel: Boolean,
    @JsonProperty("audio")
    val audio: AudioTO,
    @JsonProperty("audio_url")
    val audioUrl: String?
)
