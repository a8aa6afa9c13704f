package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One printed page of a replica spread with its tappable boxes.
 */
@Serializable
data class ReplicaPage(
    val id: Int = 0,
    @SerialName("page_no") val pageNumber: Int = 0,
    @SerialName("relative_path") val relativePath: String? = null,
    @SerialName("image") val imageMedia: Media? = null,
    val boxes: List<ReplicaPageBoxTO> = listOf(),
) : java.io.Serializable
