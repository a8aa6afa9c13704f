/*
 * Holds the URL that a podcast episode's audio is fetched from.
 */
package se.synenia.prenly.domain.model

data class PodcastEpisodeAudio(
    val audioUrl: String,
)
