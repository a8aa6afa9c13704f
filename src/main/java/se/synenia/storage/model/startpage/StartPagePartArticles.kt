/*
 * Stored articles part, chosen when "component" is "articles".
 */
package se.synenia.storage.model.startpage

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * If both keys are missing, it decodes with null params and id 0.
 */
@Serializable
@SerialName("articles")
@JsonClassDiscriminator("component")
data class StartPagePartArticles(
    val params: ArticlesParams? = null,
    val id: Int = 0,
) : StartPagePart
