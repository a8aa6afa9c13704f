package se.synenia.media.reader.audio

/** Passes a page's scroll offset to the mini player, which slides away while the content scrolls down. */
class AudioPlayerHostScrollListener(private val audioPlayerView: AudioPlayerView) {
    fun onScrolled(offset: Int) = audioPlayerView.onContentScrolled(offset)
}
