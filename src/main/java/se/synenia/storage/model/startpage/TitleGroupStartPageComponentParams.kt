/*
 * Holds a stored title group's settings: up to two child components, the spacing inside and around
 * the group, and its group types.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The two spacings and groupTypes are non-null, so a JSON null in any of them fails decoding.
 */
@Serializable
data class TitleGroupStartPageComponentParams(
    @SerialName("primary_component") val primaryComponent: ComponentHolder?,
    @SerialName("secondary_component") val secondaryComponent: ComponentHolder?,
    @SerialName("internal_spacing") val internalSpacing: Int,
    @SerialName("external_spacing") val externalSpacing: Int,
    @SerialName("group_types") val groupTypes: List<String>,
)
