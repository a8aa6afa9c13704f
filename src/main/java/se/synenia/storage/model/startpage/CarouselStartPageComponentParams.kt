package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Params shared by the carousel and historical parts. */
@Serializable
data class CarouselStartPageComponentParams(
    val titles: List<Int>,
    val header: String?,
    val description: String?,
    @SerialName("background_color") val backgroundColor: String?,
    @SerialName("background_color_cell") val backgroundColorCell: String?,
    @SerialName("text_color_cell") val textColorCell: String?,
    @SerialName("text_color_cell_header") val textColorCellHeader: String?,
    @SerialName("text_color_cell_subheader") val textColorCellSubheader: String?,
    @SerialName("text_color_description") val textColorDescription: String?,
    @SerialName("text_color_header") val textColorHeader: String?,
)
