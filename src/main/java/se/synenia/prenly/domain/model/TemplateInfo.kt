package se.synenia.prenly.domain.model

/**
 * A reader template of a title, named as the articles that use it name it.
 */
data class TemplateInfo(
    val name: String,
    val url: String,
)
