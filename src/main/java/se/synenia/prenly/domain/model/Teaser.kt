/*
 * An article teaser: the article id as a string, and an optional headline.
 */
package se.synenia.prenly.domain.model

data class Teaser(
    val articleId: String,
    val headline: String?,
)
