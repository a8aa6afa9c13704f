package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** Stored analytics module; the subclass's serial name is the "type" discriminator. */
@Serializable
@JsonClassDiscriminator("type")
sealed interface StatisticsModule {
    val type: String
}
