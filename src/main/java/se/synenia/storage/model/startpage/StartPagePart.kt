package se.synenia.storage.model.startpage

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** Stored start page part; the subclass's serial name is the "component" discriminator. */
@Serializable
@JsonClassDiscriminator("component")
sealed interface StartPagePart
