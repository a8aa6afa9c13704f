package unnamed

import org.joda.time.LocalDate

// The audio types that Analytics reads. The audio player declares these too: keep one of each.

/** An audio given by its URL. */
class ExternalAudio(val id: String, val title: String, val durationMillis: Long)

/** The article and issue an article audio is reported with. */
class ArticleAudioAuxiliaryData(
    val titleId: Int,
    val publicationDate: LocalDate?,
    val issueId: String,
    val issueSlug: String,
    val articleId: String,
    val articleName: String?,
    val articleSlug: String,
)
