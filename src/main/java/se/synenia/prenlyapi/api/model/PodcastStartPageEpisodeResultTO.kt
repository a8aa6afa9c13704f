/*
 * The episode list that getStartPagePodcastEpisode returns for one start page component.
 */
package se.synenia.prenlyapi.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PodcastStartPageEpisodeResultTO(
    @JsonProperty("episodes")
    val episodes: List<PodcastStartPageEpisodeTO>
)
