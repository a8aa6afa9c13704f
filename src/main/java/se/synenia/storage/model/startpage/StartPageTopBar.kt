/*
 * Models start-page top-bar styling decoded from snake_case JSON keys; every field has a default,
 * so a missing key decodes as null or, for hidden, as false.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StartPageTopBar(
    @SerialName("background_color")
    val backgroundColor: String? = null,
    @SerialName("image")
    val image: String? = null,
    @SerialName("text_color")
    val textColor: String? = null,
    @SerialName("hidden")
    val hidden: Boolean = false
)
