/*
 * Stored banner target chosen by the serial name "issue".
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("issue")
data class BannerTargetIssue(
    val data: BannerTargetIssueData,
) : BannerTarget
