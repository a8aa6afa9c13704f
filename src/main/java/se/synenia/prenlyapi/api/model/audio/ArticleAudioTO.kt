package se.synenia.prenlyapi.api.model.audio

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * duration is in seconds.
 */
data class ArticleAudioTO(
    @JsonProperty("audio_url")
    val audioUrl: String,
    @JsonProperty("duration")
    val duration: Int
)
