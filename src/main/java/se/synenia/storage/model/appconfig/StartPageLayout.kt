/*
 * Stored layout: an optional type and the ordered list of StartPagePart entries.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable
import se.synenia.storage.model.startpage.StartPagePart

@Serializable
data class StartPageLayout(
    val type: String?,
    val parts: List<StartPagePart>,
)
