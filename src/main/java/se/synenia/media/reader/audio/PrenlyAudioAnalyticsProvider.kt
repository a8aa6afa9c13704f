/*
 * Maps audio start and stop callbacks to Analytics calls. It picks the article or external variant
 * by item type and converts millisecond positions to seconds.
 */
package se.synenia.media.reader.audio

import se.synenia.media.reader.reporting.Analytics
import unnamed.ArticleRequest
import unnamed.AudioAnalyticsProvider
import unnamed.AudioItem
import unnamed.ExternalAudio

/** Reports audio start and stop to Analytics: article audio with its article's data, external audio as itself; positions in seconds. */
class PrenlyAudioAnalyticsProvider : AudioAnalyticsProvider {
    /**
     * Article audio without auxiliaryData logs nothing, and a missing duration is sent as 0.
     */
    override fun onAudioStarted(item: AudioItem, position: Long) {
        when (item) {
            is ArticleRequest -> item.auxiliaryData?.let { Analytics.logArticleAudioStart(it, item.duration ?: 0, seconds(position)) }
            is ExternalAudio -> Analytics.logExternalAudioStart(item, seconds(position))
        }
    }

    /**
     * Uses the same rules as start; played is converted to seconds like the position.
     */
    override fun onAudioStopped(item: AudioItem, position: Long, played: Long) {
        when (item) {
            is ArticleRequest -> item.auxiliaryData?.let { Analytics.logArticleAudioStop(it, item.duration ?: 0, seconds(position), seconds(played)) }
            is ExternalAudio -> Analytics.logExternalAudioStop(item, seconds(position), seconds(played))
        }
    }

    /**
     * Truncates toward zero, for example 1_999 ms gives 1 and -500 gives 0.
     */
    private fun seconds(millis: Long) = (millis / 1000).toInt()
}
