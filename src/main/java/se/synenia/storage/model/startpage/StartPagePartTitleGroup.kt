/*
 * Models a serializable start-page part, tagged "dynamic", that holds optional title-group
 * parameters and an id defaulting to zero.
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("dynamic")
@JsonClassDiscriminator("component")
data class StartPagePartTitleGroup(
    val params: TitleGroupStartPageComponentParams? = null,
    val id: Int = 0,
): StartPagePart {
    companion object {
        const val COMPONENT_NAME = "dynamic"
    }
}
