package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** Decoded for a stored module whose type no subclass knows. */
@Serializable
@SerialName("unknown")
@JsonClassDiscriminator("type")
object UnknownStatisticsModule : StatisticsModule {
    override val type: String
        get() = "unknown"
}
