package se.synenia.prenly.domain.model

/**
 * A section of an issue; its articles are those whose sectionSlug equals slug.
 */
data class Section(
    val name: String,
    val slug: String?,
    val meta: SectionMeta?,
    val media: List<Media>,
)
