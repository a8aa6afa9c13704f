package se.synenia.media.reader.audio

import android.content.Context
import se.synenia.media.reader.R
import unnamed.ArticleRequest
import unnamed.AudioDetails
import unnamed.AudioDetailsProvider
import unnamed.AudioItem
import unnamed.ExternalAudio

/** Gives the player's title and subtitle for an item: an external audio's description, or the article audio label. */
class DefaultExternalAudioDetailsProvider(private val context: Context) : AudioDetailsProvider {
    override fun getDetails(item: AudioItem): AudioDetails = AudioDetails(
        item.title.orEmpty(),
        when (item) {
            is ExternalAudio -> item.description.orEmpty()
            is ArticleRequest -> context.getString(R.string.audio_article_subtitle)
        },
        item.imageUrl,
    )
}
