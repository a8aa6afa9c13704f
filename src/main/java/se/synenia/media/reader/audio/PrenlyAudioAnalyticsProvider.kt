package se.synenia.media.reader.audio

import unnamed.AudioAnalyticsProvider
import unnamed.AudioItem

/**
 * Reports audio start and stop. The calls (Analytics.logArticleAudioStart/Stop for ArticleRequest with its
 * auxiliaryData, logExternalAudioStart/Stop for ExternalAudio) wait for reporting/Analytics.kt to join the build.
 */
class PrenlyAudioAnalyticsProvider : AudioAnalyticsProvider {
    override fun onAudioStarted(item: AudioItem, position: Long) = Unit

    override fun onAudioStopped(item: AudioItem, position: Long, played: Long) = Unit
}
