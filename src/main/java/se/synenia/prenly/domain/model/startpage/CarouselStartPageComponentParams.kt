package se.synenia.prenly.domain.model.startpage

/**
 * Settings of a start page carousel of issues; colours are unparsed strings, and a missing cell
 * header or subheader colour falls back to textColorCell.
 */
data class CarouselStartPageComponentParams(
    val header: String?,
    val description: String?,
    val titles: List<Int>,
    val backgroundColor: String?,
    val backgroundColorCell: String?,
    val textColorHeader: String?,
    val textColorDescription: String?,
    val textColorCell: String?,
    val textColorCellHeader: String?,
    val textColorCellSubheader: String?,
)
