/*
 * Holds the URL of a stored link target, which may be null.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.Serializable

@Serializable
data class BannerTargetLinkData(
    val url: String?,
)
