package se.synenia.prenly.domain.model

import kotlinx.serialization.Serializable

/**
 * A section of an issue; its articles are those whose sectionSlug equals slug.
 */
@Serializable
data class Section(
    val name: String,
    val slug: String?,
    val meta: SectionMeta?,
    val media: List<Media>,
)
