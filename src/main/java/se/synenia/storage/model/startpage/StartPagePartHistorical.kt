/*
 * Stored historical part, chosen when "component" is "historical".
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Reuses the carousel params type; missing params decode as null.
 */
@Serializable
@SerialName("historical")
@JsonClassDiscriminator("component")
data class StartPagePartHistorical(
    val params: CarouselStartPageComponentParams? = null,
) : StartPagePart
