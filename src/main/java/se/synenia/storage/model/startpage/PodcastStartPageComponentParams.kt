/*
 * Holds a stored podcast component's settings: the channels, the episode limit and sort order,
 * which elements to include, and the colors and link text to draw them with. The serial names fix
 * the snake_case JSON keys, so a Kotlin property can be renamed while its serial name stays.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * podcastChannelIds, episodesLimit and includeElements are the only non-null properties, so
 * decoding fails if JSON gives null for any of them.
 */
@Serializable
data class PodcastStartPageComponentParams(
    val header: String?,
    val description: String?,
    @SerialName("podcast_channel_ids") val podcastChannelIds: List<Long>,
    @SerialName("sort_order") val sortOrder: String?,
    @SerialName("episodes_limit") val episodesLimit: Int,
    @SerialName("include_elements") val includeElements: List<String>,
    @SerialName("background_color") val backgroundColor: String?,
    @SerialName("header_text_color") val headerTextColor: String?,
    @SerialName("description_text_color") val descriptionTextColor: String?,
    @SerialName("play_icon_color") val playIconColor: String?,
    @SerialName("queue_icon_color") val queueIconColor: String?,
    @SerialName("podcast_episode_background_color") val podcastEpisodeBackgroundColor: String?,
    @SerialName("podcast_image_background_color") val podcastImageBackgroundColor: String?,
    @SerialName("text_label_color") val textLabelColor: String?,
    @SerialName("episode_name_text_color") val episodeNameTextColor: String?,
    @SerialName("podcasts_link_text_color") val podcastsLinkTextColor: String?,
    @SerialName("podcasts_link_text") val podcastsLinkText: String?,
)
