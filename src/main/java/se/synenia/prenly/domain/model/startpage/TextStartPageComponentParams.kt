package se.synenia.prenly.domain.model.startpage

/**
 * Settings of a start page text component; colours are unparsed strings.
 */
data class TextStartPageComponentParams(
    @JvmField val header: String?,
    @JvmField val body: String?,
    val backgroundColor: String?,
    val textColorHeader: String?,
    val textColorBody: String?,
    val separatorColor: String?,
)
