/*
 * Holds a stored single-issue component's title ids, issue id, header texts, colors and
 * download-button flag.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * titles and showIssueDownloadButton are non-null, so a JSON null in either fails decoding.
 */
@Serializable
data class SingleIssueStartPageComponentParams(
    val titles: List<Int>,
    @SerialName("issue_id") val issueId: String?,
    val header: String?,
    @SerialName("sub_header") val subHeader: String?,
    @SerialName("background_color") val backgroundColor: String?,
    @SerialName("text_color_header") val textColorHeader: String?,
    @SerialName("text_color_subheader") val textColorSubheader: String?,
    @SerialName("text_color_body") val textColorBody: String?,
    @SerialName("button_color") val buttonColor: String?,
    @SerialName("show_issue_download_button") val showIssueDownloadButton: Boolean,
)
