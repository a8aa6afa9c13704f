/*
 * Holds the app id of a stored app target, which may be null.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerTargetAppData(
    @SerialName("app_id") val appId: String?,
)
