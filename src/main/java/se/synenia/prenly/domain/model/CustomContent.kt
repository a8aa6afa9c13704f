/*
 * Serializable content entry whose raw type id is mapped to a fixed enum; a missing or
 * unrecognised id falls back to Unknown.
 */
package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomContent(
    @SerialName("string_type") private val typeId: String? = null,
    @SerialName("string_value") val value: String? = null
) {
    /**
     * Recomputed on each read, so a null typeId and an id such as "markdown" both give Unknown.
     */
    val type: StringType
        get() = StringType.values().firstOrNull { it.id == typeId } ?: StringType.Unknown

    enum class StringType(val id: String) {
        Text("text"),
        URL("url"),
        HTMLText("html_text"),
        Unknown("unknown");
    }

    override fun toString(): String {
        return "CustomContent(type=$typeId, value=$value)"
    }
}
