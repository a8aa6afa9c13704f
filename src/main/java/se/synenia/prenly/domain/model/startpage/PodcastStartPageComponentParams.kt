package se.synenia.prenly.domain.model.startpage

/**
 * Settings of a start page component listing podcast episodes; colours are unparsed strings.
 */
data class PodcastStartPageComponentParams(
    val header: String?,
    val description: String?,
    val podcastChannelIds: List<Long>,
    val sortOrder: String?,
    val episodesLimit: Int,
    val includeElements: List<String>,
    val backgroundColor: String?,
    val headerTextColor: String?,
    val descriptionTextColor: String?,
    val playIconColor: String?,
    val queueIconColor: String?,
    val podcastEpisodeBackgroundColor: String?,
    val podcastImageBackgroundColor: String?,
    val textLabelColor: String?,
    val episodeNameTextColor: String?,
    val podcastsLinkTextColor: String?,
    val podcastsLinkText: String?,
)
