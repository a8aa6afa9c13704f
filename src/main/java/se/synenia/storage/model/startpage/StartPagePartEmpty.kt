package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** Also decoded for a stored part whose component no subclass knows. */
@Serializable
@SerialName("empty")
@JsonClassDiscriminator("component")
data class StartPagePartEmpty(
    val params: CarouselStartPageComponentParams? = null,
) : StartPagePart
