package se.synenia.prenly.domain.model

/**
 * A page of the article reader: an article, or the opening page of a section when article is
 * null. The id is the article id, or -1 for a section page.
 */
class Page(
    val article: Article?,
    val section: Section,
    val issue: Issue,
) {
    val isArticle: Boolean
        get() = article != null

    val id: Int
        get() = article?.id ?: -1

    val name: String
        get() = article?.name ?: section.name
}
