/*
 * Carries how a title is displayed, as a list or a grid, and whether its name is shown. The
 * display type is read and written as its lowercase string id through a hand-written serializer,
 * not as the enum constant name.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
@SerialName("se.synenia.storage.model.appconfig.UserPreferredTitle")
data class UserPreferredTitle (
    @SerialName("display_type") val displayType: DisplayType,
    @SerialName("show_title_name") val showTitleName: Boolean,
) {
    @Serializable(with = DisplayType.Serializer::class)
    enum class DisplayType (private val id: String)
    {
        List("list"),
        Grid("grid");

        object Serializer: KSerializer<DisplayType> {
            /**
             * Declares a primitive string kind so formats write the display type as a bare string
             * value.
             */
            override val descriptor: SerialDescriptor
                get() = PrimitiveSerialDescriptor(this::class.java.name, PrimitiveKind.STRING)

            // Unknown ids fall back to List
            override fun deserialize(decoder: Decoder): DisplayType {
                val id = decoder.decodeString()
                // Matching is exact, so an unknown or differently cased id such as "tiles" or
                // "Grid" decodes to List instead of throwing.
                return entries.find { it.id == id } ?: List
            }
            override fun serialize(encoder: Encoder, value: DisplayType) = encoder.encodeString(value.id)
        }
    }
}
