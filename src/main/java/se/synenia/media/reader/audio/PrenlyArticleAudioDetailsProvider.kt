/*
 * Gets an article's audio URL from the Repository synchronously and wraps it as an
 * ArticleAudioResult.
 */
package se.synenia.media.reader.audio

import org.koin.java.KoinJavaComponent
import se.synenia.prenly.domain.model.Repository
import unnamed.ArticleAudioDetailsProvider
import unnamed.ArticleAudioFailure
import unnamed.ArticleAudioResult
import unnamed.ArticleAudioSuccess

/** Fetches an article's audio URL through the Repository. */
class PrenlyArticleAudioDetailsProvider : ArticleAudioDetailsProvider {
    override fun getArticleAudioDetails(issueId: String, articleId: Int): ArticleAudioResult {
        // blockingFirst blocks the calling thread until the first emission.
        val result = KoinJavaComponent.get<Repository>(Repository::class.java).getArticleAudio(issueId, articleId).blockingFirst()
        // A result with no data becomes ArticleAudioFailure.
        return result.data?.let { ArticleAudioSuccess(it.audioUrl, null) } ?: ArticleAudioFailure
    }
}
