/*
 * Stored banner target chosen by the serial name "app".
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("app")
data class BannerTargetApp(
    val data: BannerTargetAppData,
) : BannerTarget
