/*
 * Keeps a child component's name with free-form params that ParamsSerializer turns into a JSON
 * object and back. serialize converts the map with toJson and passes the tree to the JSON encoder.
 * deserialize reads a tree and rebuilds it with fromJson, so values come back as String, Boolean,
 * Int, Long, Double, List, Map or null. Both directions cast to the JSON encoder or decoder, so
 * any other format throws ClassCastException.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/** A child component of a title group: its component name and raw params. */
@Serializable
data class ComponentHolder(
    val name: String,
    @Serializable(with = ParamsSerializer::class) val params: Map<String, Any?>,
) {
    /** Stores the raw params as a JSON object; numbers read back as Int, Long or Double. */
    object ParamsSerializer : KSerializer<Map<String, Any?>> {
        /**
         * Uses JsonObject's descriptor because the params have no fixed shape of their own.
         */
        override val descriptor: SerialDescriptor
            get() = JsonObject.serializer().descriptor

        override fun serialize(encoder: Encoder, value: Map<String, Any?>) =
            (encoder as JsonEncoder).encodeJsonElement(toJson(value))

        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): Map<String, Any?> =
            fromJson((decoder as JsonDecoder).decodeJsonElement()) as Map<String, Any?>

        /**
         * Map keys go through toString, so an Int key 1 reads back as the String "1". A value that
         * matches no branch, such as an enum, is stored as its text.
         */
        private fun toJson(value: Any?): JsonElement = when (value) {
            null -> JsonNull
            is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
            is Iterable<*> -> JsonArray(value.map(::toJson))
            is Boolean -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            else -> JsonPrimitive(value.toString())
        }

        /**
         * A number reads back in the narrowest type that parses. For example, 7 becomes Int,
         * 3000000000 exceeds Int and becomes Long, and 1.5 fails both and becomes Double. So a
         * Long 5 that was written returns as Int 5.
         */
        private fun fromJson(element: JsonElement): Any? = when (element) {
            JsonNull -> null
            is JsonObject -> element.mapValues { fromJson(it.value) }
            is JsonArray -> element.map(::fromJson)
            is JsonPrimitive -> if (element.isString) element.content
                else element.booleanOrNull ?: element.intOrNull ?: element.longOrNull ?: element.double
        }
    }
}
