package se.synenia.prenly.domain.model.startpage

/**
 * A banner image for one screen size class.
 */
data class BannerImage(
    @JvmField val sizeClass: String?,
    @JvmField val source: String?,
)
