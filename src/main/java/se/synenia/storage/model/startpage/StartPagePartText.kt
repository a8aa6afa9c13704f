/*
 * Stored text part, chosen when "component" is "text".
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Missing params decode as null.
 */
@Serializable
@SerialName("text")
@JsonClassDiscriminator("component")
data class StartPagePartText(
    val params: TextStartPageComponentParams? = null,
) : StartPagePart
