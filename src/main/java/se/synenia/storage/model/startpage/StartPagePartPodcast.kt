/*
 * Stored podcast part, chosen when "component" is "podcast".
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Missing params decode as null, and a missing id decodes as 0.
 */
@Serializable
@SerialName("podcast")
@JsonClassDiscriminator("component")
data class StartPagePartPodcast(
    val params: PodcastStartPageComponentParams? = null,
    val id: Int = 0,
) : StartPagePart
