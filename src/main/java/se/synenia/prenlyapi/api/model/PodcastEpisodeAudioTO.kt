/*
 * The audio URL of one podcast episode, from getPodcastEpisodeAudio.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PodcastEpisodeAudioTO(
    @JsonProperty("audio_url")
    val audioUrl: String
)
