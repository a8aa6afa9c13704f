package se.synenia.prenly.domain.model

import kotlinx.serialization.Serializable

/**
 * An article of an issue; type and subType tell standard articles from others. document is the
 * article's HTML body when it was fetched with it.
 */
@Serializable
data class Article(
    val id: Int,
    val externalId: String?,
    val name: String?,
    val slug: String?,
    val sectionSlug: String?,
    val relativePath: String?,
    val type: String?,
    val subType: String?,
    val parentId: Int?,
    val media: List<Media>,
    val videos: List<Video>,
    val document: String? = null,
) {
    fun getVideoByHash(hash: String): Video? = videos.firstOrNull { it.hash == hash }
}
