/*
 * Stored title-page setting: a single required enabled flag.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class TitlePage(
    val enabled: Boolean,
)
