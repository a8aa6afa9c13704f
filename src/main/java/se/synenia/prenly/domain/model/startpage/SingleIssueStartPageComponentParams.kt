package se.synenia.prenly.domain.model.startpage

/**
 * Settings of a start page component showing one issue; colours are unparsed strings.
 */
data class SingleIssueStartPageComponentParams(
    @JvmField val titles: List<Int>,
    @JvmField val issueId: String?,
    @JvmField val header: String?,
    @JvmField val subHeader: String?,
    val backgroundColor: String?,
    val textColorHeader: String?,
    val textColorSubheader: String?,
    val textColorBody: String?,
    val buttonColor: String?,
    @JvmField val showIssueDownloadButton: Boolean,
)
