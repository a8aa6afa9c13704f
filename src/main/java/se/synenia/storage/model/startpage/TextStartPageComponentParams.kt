/*
 * Holds a stored text component's header and body along with their colors, the background color
 * and the separator color.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable, so a JSON null in any key still decodes.
 */
@Serializable
data class TextStartPageComponentParams(
    val header: String?,
    val body: String?,
    @SerialName("background_color") val backgroundColor: String?,
    @SerialName("text_color_header") val textColorHeader: String?,
    @SerialName("text_color_body") val textColorBody: String?,
    @SerialName("separator_color") val separatorColor: String?,
)
