/*
 * Stored banner target chosen by the serial name "link".
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("link")
data class BannerTargetLink(
    val data: BannerTargetLinkData,
) : BannerTarget
