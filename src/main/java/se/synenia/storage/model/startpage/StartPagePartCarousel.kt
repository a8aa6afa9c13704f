/*
 * Stored carousel part, chosen when "component" is "carousel".
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Missing params decode as null, and a missing id decodes as 0.
 */
@Serializable
@SerialName("carousel")
@JsonClassDiscriminator("component")
data class StartPagePartCarousel(
    val params: CarouselStartPageComponentParams? = null,
    val id: Int = 0,
) : StartPagePart
