/*
 * Stored small carousel part, chosen when "component" is "carousel-small".
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Missing params decode as null; the params type is shared with the other carousel parts.
 */
@Serializable
@SerialName("carousel-small")
@JsonClassDiscriminator("component")
data class StartPagePartCarouselSmall(
    val params: CarouselStartPageComponentParams? = null,
) : StartPagePart
