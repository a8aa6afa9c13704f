/*
 * Stored banner part, chosen when "component" is "banner"; its params hold images, a target and
 * alt text.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import se.synenia.storage.model.startpage.banner.BannerParams

/**
 * Missing params decode as null.
 */
@Serializable
@SerialName("banner")
@JsonClassDiscriminator("component")
data class StartPagePartBanner(
    val params: BannerParams? = null,
) : StartPagePart
