/*
 * Holds a stored banner's images, its tap target and its alt text.
 */
package se.synenia.storage.model.startpage.banner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.synenia.storage.model.startpage.BannerImage

/**
 * target decodes to the BannerTarget subclass named by its serial name; a null target stays null.
 */
@Serializable
data class BannerParams(
    val images: List<BannerImage>,
    val target: BannerTarget?,
    @SerialName("alt_text") val altText: String?,
)
