/*
 * Stored medium carousel part, chosen when "component" is "carousel-medium".
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Missing params decode as null; the params type is shared with the other carousel parts.
 */
@Serializable
@SerialName("carousel-medium")
@JsonClassDiscriminator("component")
data class StartPagePartCarouselMedium(
    val params: CarouselStartPageComponentParams? = null,
) : StartPagePart
