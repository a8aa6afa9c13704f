package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.Serializable

/** title is -1 when the domain target had no data. */
@Serializable
data class BannerTargetIssueData(
    val title: Int,
    val issue: String?,
)
