package se.synenia.prenly.domain.model.startpage

/**
 * Settings of a start page component listing articles; colours are unparsed strings.
 */
data class ArticlesParams(
    val header: String?,
    val description: String?,
    val titles: List<Int>,
    val issueId: String?,
    val showAudioPlayAll: Boolean?,
    val showAudioPlayAndQueue: Boolean?,
    val backgroundColor: String?,
    val articleBackgroundColor: String?,
    val articleImageBackgroundColor: String?,
    val headerTextColor: String?,
    val descriptionTextColor: String?,
    val articleLabelTextColor: String?,
    val articleHeadingTextColor: String?,
    val articleExcerptTextColor: String?,
    val playAllButtonTextColor: String?,
    val playIconColor: String?,
    val queueIconColor: String?,
)
