/*
 * kotlinx.serialization model of the context-token setting: a required flag and an optional
 * api_url.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextToken(
    val enabled: Boolean,
    @SerialName("api_url") val apiUrl: String?,
)
