/*
 * Stored params of an articles start-page part: header and description texts, the title ids to
 * draw from, an optional issue, two nullable audio switches, and a set of optional color strings
 * for the part and its articles.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * titles is the only non-null field. Every other property is nullable but has no default, so its
 * key must still be present, as null if unset, unless the Json instance is configured with
 * explicitNulls = false.
 */
@Serializable
data class ArticlesParams(
    val header: String?,
    val description: String?,
    val titles: List<Int>,
    @SerialName("issue_id") val issueId: String?,
    @SerialName("show_audio_play_all") val showAudioPlayAll: Boolean?,
    @SerialName("show_audio_play_and_queue") val showAudioPlayAndQueue: Boolean?,
    @SerialName("background_color") val backgroundColor: String?,
    @SerialName("article_background_color") val articleBackgroundColor: String?,
    @SerialName("article_image_background_color") val articleImageBackgroundColor: String?,
    @SerialName("header_text_color") val headerTextColor: String?,
    @SerialName("description_text_color") val descriptionTextColor: String?,
    @SerialName("article_label_text_color") val articleLabelTextColor: String?,
    @SerialName("article_heading_text_color") val articleHeadingTextColor: String?,
    @SerialName("article_excerpt_text_color") val articleExcerptTextColor: String?,
    @SerialName("play_all_button_text_color") val playAllButtonTextColor: String?,
    @SerialName("play_icon_color") val playIconColor: String?,
    @SerialName("queue_icon_color") val queueIconColor: String?,
)
