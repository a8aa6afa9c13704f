/*
 * Stored form of the favorites flag, kept under the "titles_enabled" key.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Favorites(
    @SerialName("titles_enabled") val titlesEnabled: Boolean,
)
