package se.synenia.prenly.domain.model.startpage

import se.synenia.prenly.domain.model.Article
import se.synenia.prenly.domain.model.IssueIdentifier

/**
 * The articles that a start page articles component shows, each with the issue that holds it.
 */
data class ArticlesComponentData(
    val articles: List<ComponentArticle>,
) {
    data class ComponentArticle(val issueIdentifier: IssueIdentifier, val article: Article)
}
