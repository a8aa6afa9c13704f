/*
 * Stored settings. account_delete_url defaults to null, so stored JSON without that key still
 * decodes.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Settings(
    @SerialName("account_delete_url") val accountDeleteUrl: String? = null,
)
