package se.synenia.prenly.domain.model

/**
 * Where the read-aloud audio of an article is fetched from.
 */
data class ArticleAudio(
    val audioUrl: String,
)
