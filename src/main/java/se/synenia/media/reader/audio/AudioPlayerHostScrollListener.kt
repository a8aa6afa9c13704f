package se.synenia.media.reader.audio

import se.synenia.media.reader.adapter.ReaderPagerAdapter

/** Passes a page's scroll offset to the mini player, which slides away while the content scrolls down. */
class AudioPlayerHostScrollListener(private val audioPlayerView: AudioPlayerView) : ReaderPagerAdapter.OnArticleScrolled {
    override fun onScrolled(offset: Int) = audioPlayerView.onContentScrolled(offset)
}
