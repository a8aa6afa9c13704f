package se.synenia.prenly.domain.model.startpage

/**
 * The issues a start page component needs: up to limit per title, or the given issues.
 */
data class StartPageComponentData(
    val titles: List<Int>,
    val limit: Int,
    val issueIds: List<String>?,
)
