package se.synenia.prenly.domain.model.startpage.banner

import se.synenia.prenly.domain.model.startpage.BannerImage

/**
 * A start page banner: its images, what a tap opens, and the text read out for it.
 */
data class BannerParams(
    @JvmField val images: List<BannerImage>,
    @JvmField val target: BannerTarget?,
    @JvmField val altText: String?,
)
