package se.synenia.prenly.domain.model

import kotlinx.serialization.Serializable

/**
 * Section colours as sent by the server, unparsed; the defaults apply when one is missing.
 */
@Serializable
data class SectionMeta(
    val primaryColor: String?,
    val secondaryColor: String?,
) {
    companion object {
        const val DEFAULT_PRIMARY_COLOR: Int = 0xFF000000.toInt()
        const val DEFAULT_SECONDARY_COLOR: Int = 0xFFFFFFFF.toInt()
    }
}
