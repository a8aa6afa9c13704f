/*
 * Carries start-page top-bar styling, read by kotlinx.serialization from snake_case JSON keys.
 */
package se.synenia.prenly.domain.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing JSON keys give null colors and a shown bar.
 */
@Serializable
data class StartPageTopBar(
    @SerialName("background_color") val backgroundColor: String? = null,
    val image: String? = null,
    @SerialName("text_color") val textColor: String? = null,
    val hidden: Boolean = false
)
