package se.synenia.prenly.domain.model.startpage

import se.synenia.prenly.domain.model.Article

/**
 * The articles that a start page articles component shows.
 */
data class ArticlesComponentData(
    val articles: List<Article>,
)
