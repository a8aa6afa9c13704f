package se.synenia.prenly.domain.model

/**
 * Settings of the start page header that shows the latest issue of the titles; colours are
 * unparsed strings.
 */
data class LatestIssueParams(
    val header: String?,
    val subheader: String?,
    val titles: List<Int>,
    val issueId: String?,
    val logotype: String?,
    val backgroundColor: String?,
    val descriptionBackgroundColor: String?,
    val primaryTextColor: String?,
    val secondaryTextColor: String?,
    val buttonBackroundColor: String?,
    val buttonTextColor: String?,
    val buttonText: String?,
    @JvmField val showIssueDownloadButton: Boolean,
)
